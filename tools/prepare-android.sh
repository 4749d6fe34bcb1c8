#!/usr/bin/env bash
# Build step (generate-sources): unpacks the AARs that Maven copied into target/aars and
# target/test-aars, puts their classes on the class path, then links the app's resources and
# assets with the AARs' resources through aapt into R.java and target/resources.ap_, and writes
# Robolectric's test_config.properties.
set -euo pipefail
cd "$(dirname "$0")/.."
T=target
rm -rf "$T/aar" "$T/generated-sources/r"
mkdir -p "$T/aar" "$T/classes" "$T/test-classes/com/android/tools" "$T/generated-sources/r"
res=() pkgs=()
for a in "$T"/aars/*.aar "$T"/test-aars/*.aar; do
  [[ -f $a ]] || continue
  d="$T/aar/$(basename "$a" .aar)"
  unzip -qo "$a" -d "$d"
  dest="$T/classes"; [[ $a == "$T"/test-aars/* ]] && dest="$T/test-classes"
  for j in "$d"/classes.jar "$d"/libs/*.jar; do
    [[ -f $j ]] && unzip -qo "$j" -d "$dest"
  done
  [[ $dest == "$T/classes" ]] || continue
  [[ -d $d/res ]] && res+=(-S "$d/res")
  pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -n 1)")
done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml \
  -I /usr/share/android-framework-res/framework-res.apk -S src/main/res "${res[@]}" \
  -A src/main/assets -J "$T/generated-sources/r" --extra-packages "$(IFS=:; echo "${pkgs[*]}")" \
  -F "$T/resources.ap_"
cat > "$T/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$PWD/$T/resources.ap_
android_custom_package=com.elberia.predalpha.elberia
PROPS
