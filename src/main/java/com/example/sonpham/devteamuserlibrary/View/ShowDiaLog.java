/*
 * Singleton that, once init is given an activity, loads the first "apps" entry with running equal
 * to true from Firebase Realtime Database. isAppInstalled checks whether that entry's package is
 * installed and counts each miss in the "temp" key of the "check" preferences. After more than 10
 * misses it shows a dialog offering a store link. Once the package is found, an "isInstalled" flag
 * is saved, and later calls return true without checking.
 */
package com.example.sonpham.devteamuserlibrary.View;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.support.v7.app.AlertDialog;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.example.sonpham.devteamuserlibrary.Model.App;
import com.example.sonpham.devteamuserlibrary.MyInterface.ListenerDialogAction;
import com.example.sonpham.devteamuserlibrary.R;
import com.google.firebase.database.ChildEventListener;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class ShowDiaLog {
    /**
     * Created on the first getInstance call; init must run before isAppInstalled, because list,
     * activity and the preferences stay null until then.
     */
    private static ShowDiaLog instance = null;
    ListenerDialogAction listenerDialogAction;
    private DatabaseReference database;
    private FirebaseDatabase firebaseDatabase;
    /**
     * Filled asynchronously by the database listener; only index 0 is ever read.
     */
    private ArrayList<App> list;
    private Activity activity;
    /**
     * Running count of checks that found the app missing, loaded in init and written back after
     * every miss.
     */
    private int temp;
    SharedPreferences sharedPreferences;
    SharedPreferences.Editor editor;

    public static ShowDiaLog getInstance() {
        if (instance == null) {
            instance = new ShowDiaLog();
        }
        return instance;
    }

    private ShowDiaLog() {

    }

    /**
     * Each call replaces the list with an empty one and attaches a new listener, so isAppInstalled
     * returns true until data arrives again.
     */
    public void init(Activity activity) {
        this.activity = activity;
        sharedPreferences = activity.getSharedPreferences("check", Context.MODE_PRIVATE);
        editor = sharedPreferences.edit();
        temp = sharedPreferences.getInt("temp", 0);
        list = new ArrayList<>();
        database = FirebaseDatabase.getInstance().getReference();
        firebaseDatabase = FirebaseDatabase.getInstance();
        DatabaseReference databaseReference = firebaseDatabase.getReference("apps");
        initLib(databaseReference);
    }


    /**
     * @return True if installed or server respond null
     */
    public boolean isAppInstalled(final Activity ac) {
        // An empty list, meaning no entry has arrived yet or none matches, falls through to return
        // true.
        if (!list.isEmpty()) {
            final String packagename = list.get(0).getPackage();
            boolean isInstalled = sharedPreferences.getBoolean("isInstalled", false);
            if (isInstalled) {
                return true;
            } else {
                if (checkappInstalled(packagename)) {
                    editor.putBoolean("isInstalled", true);
                    // Dropping the stored count means the next init reloads temp as 0.
                    editor.remove("temp");
                    editor.commit();
                    return true;

                } else {
                    // Example: a stored count of 10 becomes 11 on the next miss, which passes the
                    // check below and shows the dialog; misses 1 to 10 return true with no dialog,
                    // and every miss after the 11th shows it again.
                    temp++;
                    Log.e("Temp", temp + "");
                    editor.remove("temp");
                    editor.putInt("temp", temp);
                    editor.commit();
                    if (temp > 10) {
                        if (!checkappInstalled(packagename)) {
                            final AlertDialog.Builder builder = new AlertDialog.Builder(ac);
                            builder.setPositiveButton(activity.getResources().getString(R.string.dialog_yes), new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // The market URI asks a store app to open the details page for
                                    // the package.
                                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packagename));
                                    ac.startActivity(intent);
                                }
                            }).setNegativeButton(activity.getResources().getString(R.string.dialog_no), new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    Toast.makeText(activity, activity.getResources().getString(R.string.cancel), Toast.LENGTH_SHORT).show();
                                }
                            });
                            LayoutInflater inflater = activity.getLayoutInflater();
                            // Inflated with no parent, so the view is attached only through
                            // builder.setView.
                            View v = inflater.inflate(R.layout.dialog_customview, null);
                            ImageView imageView = (ImageView) v.findViewById(R.id.imgIcon);
                            TextView tvTitle = (TextView) v.findViewById(R.id.tvTittle);
                            TextView tvMess = (TextView) v.findViewById(R.id.tvMessage);
                            String appname = list.get(0).getName();
                            // The app name is wrapped in bold tags between two string resources
                            // and rendered with Html.fromHtml.
                            tvMess.setText(Html.fromHtml(activity.getResources().getString(R.string.content_warning_start) + " " + "<b>" + appname + "</b> " + activity.getResources().getString(R.string.content_warning_end)));
                            tvTitle.setText(activity.getResources().getString(R.string.title_warning));
                            // Picasso loads the icon URL asynchronously, so the dialog may show
                            // before the image appears.
                            Picasso.with(activity).load(list.get(0).getIcon()).into(imageView);
                            builder.setView(v);
                            builder.create().show();
                            // This is the only path that returns false.
                            return false;
                        }
                        return true;
                    }
                    return true;
                }
            }
        }
        return true;
    }

    /**
     * getPackageInfo throws NameNotFoundException for a package that is not installed, which
     * serves as the test; it uses the activity from init, not the one passed to isAppInstalled.
     */
    private boolean checkappInstalled(final String packagename) {
        PackageManager packageManager = activity.getPackageManager();
        boolean installed;
        try {
            packageManager.getPackageInfo(packagename, PackageManager.GET_ACTIVITIES);
            installed = true;
        } catch (PackageManager.NameNotFoundException e) {
            installed = false;
        }
        return installed;
    }


    private void initLib(final DatabaseReference databaseReference) {
        // limitToFirst(1) restricts the query to one matching child, and onChildAdded appends each
        // child it delivers to the list.
        databaseReference
                .orderByChild("running")
                .equalTo(true)
                .limitToFirst(1)
                .addChildEventListener(new ChildEventListener() {
                    @Override
                    public void onChildAdded(DataSnapshot dataSnapshot, String s) {
                        App app = dataSnapshot.getValue(App.class);
                        list.add(app);
                    }

                    @Override
                    public void onChildChanged(DataSnapshot dataSnapshot, String s) {
                    }

                    @Override
                    public void onChildRemoved(DataSnapshot dataSnapshot) {
                    }

                    @Override
                    public void onChildMoved(DataSnapshot dataSnapshot, String s) {

                    }

                    @Override
                    public void onCancelled(DatabaseError databaseError) {

                    }
                });
    }

    /**
     * Returns the in-memory count, which may be ahead of the stored value after an install clears
     * the key.
     */
    public int getTemp() {
        return temp;
    }
}
