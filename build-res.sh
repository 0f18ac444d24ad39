# Unpacks the AAR dependencies, puts their classes on the build's class path, compiles all resources
# with Debian's aapt into R.java (for the app and, through --extra-packages, its own library packages
# and every AAR) and a resource APK, and tells Robolectric where that APK and the manifest are.
set -e
cd "$(dirname "$0")"
T=${1:-target}; mkdir -p $T/classes/com/android/tools $T/generated-sources/r
RES=""; PKGS="com.dorrivik.talrirel.basiclib:com.dorrivik.talrirel.basicres:com.netease.nim.uikit:com.talrirel.common.veriface"
for a in $T/aar/*.aar; do
  n=$(basename $a .aar); d=$T/aar/$n; mkdir -p $d; unzip -oq $a -d $d
  [ -f $d/classes.jar ] && unzip -oq $d/classes.jar -d $T/classes -x 'META-INF/*'
  if [ -d $d/res ] && [ -n "$(ls $d/res)" ]; then
    RES="$RES -S $d/res"
    PKGS="$PKGS:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' $d/AndroidManifest.xml | head -1)"
  fi
done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res $RES -A src/main/assets \
  -I /usr/share/android-framework-res/framework-res.apk -J $T/generated-sources/r \
  --extra-packages "$PKGS" -F $T/classes/app.ap_
printf 'android_resource_apk=%s\nandroid_merged_manifest=%s\nandroid_custom_package=com.dorrivik.greatlawyer.law\n' \
  "$(cd $T && pwd)/classes/app.ap_" "$PWD/src/main/AndroidManifest.xml" > $T/classes/com/android/tools/test_config.properties
