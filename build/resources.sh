#!/usr/bin/env bash
# Unpacks each AAR (classes into target/classes, res kept for aapt), then has Debian's aapt make
# com.zalsatec.R and the R of each library from src/main/res, and writes Robolectric's test config.
set -e
res=() pkgs=com.zalsatec.base:me.iwf.photopicker
mkdir -p target/classes target/aar target/generated-sources/r target/test-classes/com/android/tools
for f in target/aars/*.aar; do
  d=target/aar/$(basename "$f" .aar)
  unzip -oq "$f" -d "$d"
  [ -f "$d/classes.jar" ] && unzip -oq "$d/classes.jar" -d target/classes -x 'META-INF/*'
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then
    res+=(-S "$d/res")
    pkgs="$pkgs:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)"
  fi
done
aapt package -f -m --auto-add-overlay -J target/generated-sources/r -M src/main/AndroidManifest.xml \
  -S src/main/res "${res[@]}" -I /usr/share/android-framework-res/framework-res.apk \
  -F target/resources.ap_ --extra-packages "$pkgs"
printf 'android_merged_manifest=%s\nandroid_resource_apk=%s\nandroid_custom_package=com.zalsatec\n' \
  "$PWD/src/main/AndroidManifest.xml" "$PWD/target/resources.ap_" > target/test-classes/com/android/tools/test_config.properties
