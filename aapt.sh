#!/bin/bash
# Build step run by Maven (antrun, generate-sources): unzips the support library AARs that
# dependency:copy-dependencies put in target/aars, puts their classes into target/classes, runs
# Debian's aapt over the app's and their resources (R.java for every package, resources apk with
# the assets) and writes the config Robolectric reads.
set -e
t=target
rm -rf $t/generated-sources/r
mkdir -p $t/classes $t/generated-sources/r $t/test-classes/com/android/tools
res=""
pkgs="com.example.adshelper:com.example.sonpham.devteamuserlibrary"
for a in $t/aars/*.aar $t/test-aars/*.aar; do
    d=${a%.aar}
    rm -rf "$d" && unzip -qo "$a" -d "$d"
    case "$a" in $t/test-aars/*) continue ;; esac
    [ -f "$d/classes.jar" ] && unzip -qo "$d/classes.jar" -d $t/classes -x 'META-INF/*'
    for j in "$d"/libs/*.jar; do [ -f "$j" ] && unzip -qo "$j" -d $t/classes -x 'META-INF/*'; done
    [ -d "$d/res" ] && res="$res -S $d/res"
    p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
    [ -n "$p" ] && pkgs="$pkgs:$p"
done
aapt package -f -m --auto-add-overlay --extra-packages "$pkgs" -M src/main/AndroidManifest.xml \
    -S src/main/res $res -A src/main/assets -I /usr/share/android-framework-res/framework-res.apk \
    -J $t/generated-sources/r -F $t/resources.ap_
cat > $t/test-classes/com/android/tools/test_config.properties <<EOF
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$PWD/$t/resources.ap_
android_custom_package=com.example.pc.forecast
EOF
