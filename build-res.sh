#!/usr/bin/env bash
# Puts the AARs' classes on the classpath, compiles the resources with aapt into R sources and a
# resource package, and tells Robolectric where they are. $1: the build directory.
set -euo pipefail
out=$1; base=$(cd "$(dirname "$0")" && pwd)
mkdir -p "$out/classes" "$out/generated-sources/r" "$out/test-classes/com/android/tools"
res=(-S "$base/src/main/res"); pkgs=()
for f in "$out"/aar/*.aar; do
  aar=${f%.aar}; [ -d "$aar" ] || unzip -qo "$f" -d "$aar"
  [ -f "$aar/classes.jar" ] && unzip -qo "$aar/classes.jar" -d "$out/classes" -x 'META-INF/*'
  for lib in "$aar"/libs/*.jar; do [ -f "$lib" ] && unzip -qo "$lib" -d "$out/classes" -x 'META-INF/*'; done
  if [ -d "$aar/res" ] && [ -n "$(ls -A "$aar/res")" ]; then
    { grep -rlE '<id name=' "$aar/res" || true; } | xargs -r sed -i -E 's#<id name="([^"]*)"\s*/>#<item type="id" name="\1"/>#g'
    res+=(-S "$aar/res")
    pkgs+=("$(sed -nE 's/.*package="([^"]+)".*/\1/p' "$aar/AndroidManifest.xml" | head -1)")
  fi
done
# AARs only the tests use (Robolectric's androidx.test) go on the test classpath alone.
for f in "$out"/aar-test/*.aar; do
  if [ ! -f "$out/aar/${f##*/}" ]; then
    unzip -p "$f" classes.jar > "$out/test.jar" && unzip -qo "$out/test.jar" -d "$out/test-classes" -x 'META-INF/*'
  fi
done
aapt package -f -m -M "$base/src/main/AndroidManifest.xml" "${res[@]}" --auto-add-overlay \
  --extra-packages "$(IFS=:; echo "${pkgs[*]}")" -I /usr/share/android-framework-res/framework-res.apk \
  -J "$out/generated-sources/r" -F "$out/resources.ap_"
cat > "$out/test-classes/com/android/tools/test_config.properties" <<PROPS
android_resource_apk=$out/resources.ap_
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_custom_package=com.sylalia.volumeboosterforandroid.volumeboostergoodev.bassboosterequalizer
PROPS
