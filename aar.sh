#!/bin/bash
# Unpacks the AARs' classes into target/classes; builds the R classes and resource apk with aapt.
set -e
cd target
rm -rf aarx r && mkdir -p aarx r classes/com/android/tools
res=(-S ../src/main/res) pk=
for a in aar/*.aar; do
  d=aarx/$(basename $a .aar) && unzip -qo $a -d $d
  [ ! -f $d/classes.jar ] || unzip -qo $d/classes.jar -d classes
  [ -d $d/res ] || continue
  find $d/res -name values.xml -exec sed -i 's|<id name=\("[^"]*"\)/>|<item type="id" name=\1/>|g' {} +
  res+=(-S $d/res) pk=$pk:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' $d/AndroidManifest.xml)
done
aapt package -f -m --no-crunch --auto-add-overlay -M ../src/main/AndroidManifest.xml "${res[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk --extra-packages ${pk#:} -J r -F app.ap_
javac -nowarn -encoding UTF-8 -d classes $(find r -name R.java)
printf 'android_merged_manifest=%s\nandroid_resource_apk=%s\nandroid_custom_package=com.bratebex.shouzhang\n' \
  $PWD/../src/main/AndroidManifest.xml $PWD/app.ap_ > classes/com/android/tools/test_config.properties
