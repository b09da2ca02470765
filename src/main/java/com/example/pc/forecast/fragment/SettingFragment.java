/*
 * Builds the settings screen from three radio groups. For each group, initChoice checks the button
 * whose label matches the stored value and then listens for changes. On a change it saves the new
 * label under the group's key and broadcasts a reload to AppWidget, so the home-screen widget
 * redraws with the new unit.
 */
package com.example.pc.forecast.fragment;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.example.pc.forecast.R;
import com.example.pc.forecast.widget.AppWidget;

/**
 * Units of temperature, wind and pressure. Each choice saves its button's text in the "setting"
 * preferences and tells the widget to redraw.
 */
public class SettingFragment extends Fragment {
    private View mView;
    private SharedPreferences preferences;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.fragment_setting, container, false);
        getActivity().setTitle("Setting");
        preferences = getActivity().getSharedPreferences("setting", Context.MODE_PRIVATE);
        initChoice(R.id.rgTempUnit, "temp_unit", "°F");
        initChoice(R.id.rgWindUnit, "wind_unit", "mph");
        initChoice(R.id.rgPressureUnit, "pressure_unit", "inches");
        return mView;
    }

    /**
     * The stored value is the button's visible label, so if a label changes, the stored value no
     * longer matches and the group shows nothing checked.
     */
    private void initChoice(int groupId, final String key, String default_value) {
        RadioGroup group = (RadioGroup) mView.findViewById(groupId);
        String value = preferences.getString(key, default_value);
        for (int i = 0; i < group.getChildCount(); i++) {
            RadioButton button = (RadioButton) group.getChildAt(i);
            if (button.getText().toString().equals(value)) {
                group.check(button.getId());
            }
        }
        // The listener is attached after the initial check, so restoring the saved choice neither
        // rewrites the preference nor sends a broadcast.
        group.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                RadioButton button = (RadioButton) group.findViewById(checkedId);
                preferences.edit().putString(key, button.getText().toString()).apply();
                // This is an explicit intent to AppWidget with its reload action; AppWidgetTest
                // shows the widget then redraws temperature and wind in the new units.
                Intent intent = new Intent(getActivity(), AppWidget.class);
                intent.setAction(AppWidget.MY_WIDGET_RELOAD_SETTING_CHANGE);
                getActivity().sendBroadcast(intent);
            }
        });
    }
}
