#!/bin/bash
# Run by Maven in generate-sources: unpacks the AARs that Maven copied to target/aar, puts their
# classes on the class path, and makes R and the resource apk with aapt for the app and them.
set -e
cd "$(dirname "$0")"
t=target
mkdir -p $t/classes/com/android/tools $t/r $t/assets
res=() pkgs=()
for aar in $t/aar/*.aar; do
  d=${aar%.aar}
  rm -rf $d && unzip -qo $aar -d $d
  unzip -qo $d/classes.jar -d $t/classes
  for jar in $d/libs/*.jar; do [ -f $jar ] && unzip -qo $jar -d $t/classes; done
  [ -d $d/assets ] && cp -r $d/assets/. $t/assets/
  if [ -n "$(ls $d/res 2>/dev/null)" ]; then
    # aapt1 takes no <id name="x"/>
    sed -i 's|<id name="\([^"]*\)"/>|<item type="id" name="\1"/>|g' $d/res/values/values.xml 2>/dev/null || true
    res+=(-S $d/res)
    pkgs+=($(sed -n 's/.*package="\([^"]*\)".*/\1/p' $d/AndroidManifest.xml | head -1))
  fi
done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" \
  -A $t/assets -I /usr/share/android-framework-res/framework-res.apk \
  --extra-packages "$(IFS=:; echo "${pkgs[*]}")" -J $t/r -F $t/app.ap_
printf 'android_merged_manifest=%s\nandroid_resource_apk=%s\n' "$PWD/src/main/AndroidManifest.xml" \
  "$PWD/$t/app.ap_" > $t/classes/com/android/tools/test_config.properties
