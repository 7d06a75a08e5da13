#!/usr/bin/env bash
# Unpacks the AARs that Maven copied to target/aar/{main,test}: their classes.jar goes onto the class path
# (target/classes, or target/aar/test-classes for test-only AARs, which surefire adds) and their res/ into aapt2, which writes R.java
# and the resource apk that Robolectric reads (com/android/tools/test_config.properties).
# aapt2, not aapt: the numbers pinned in res/values/public.xml put anim at type 0x01 and attr at 0x04, and
# aapt (v1) aborts unless attr is type 0x01 ("First type is not attr!").
set -euo pipefail
cd "$(dirname "$0")/.."
T=target
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk
mkdir -p "$T/classes" "$T/test-classes/com/android/tools" "$T/generated-sources/r" "$T/aar/x"
rm -rf "$T/generated-sources/r"/* "$T/aar/app-res.zip"

extract() { python3 -c 'import sys, zipfile; zipfile.ZipFile(sys.argv[1]).extractall(sys.argv[2])' "$1" "$2"; }

res_args=()
packages=()
for scope in main test; do
  out=$T/classes; [ $scope = test ] && out=$T/aar/test-classes
  for aar in "$T/aar/$scope"/*.aar; do
    [ -e "$aar" ] || continue
    dir=$T/aar/x/$(basename "$aar" .aar)
    if [ ! -e "$dir/.done" ] || [ "$aar" -nt "$dir/.done" ]; then
      rm -rf "$dir" && mkdir -p "$dir"
      extract "$aar" "$dir"
      [ -e "$dir/classes.jar" ] && extract "$dir/classes.jar" "$out"
      touch "$dir/.done"
    fi
    if [ $scope = main ] && [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
      [ -e "$dir/res.zip" ] || aapt2 compile --dir "$dir/res" -o "$dir/res.zip"
      res_args+=(-R "$dir/res.zip")
      pkg=$(python3 -c 'import re, sys; print(re.search(r"package=\"([^\"]+)\"", open(sys.argv[1]).read()).group(1))' "$dir/AndroidManifest.xml")
      packages+=("$pkg")
    fi
  done
done

extra=$(IFS=:; echo "${packages[*]}")
# Overlays: later ones win, so the app's own res comes last.
aapt2 compile --dir src/main/res -o "$T/aar/app-res.zip"
aapt2 link --auto-add-overlay --no-version-vectors \
  --manifest src/main/AndroidManifest.xml "${res_args[@]}" -R "$T/aar/app-res.zip" -A src/main/assets \
  -I "$FRAMEWORK" --java "$T/generated-sources/r" --extra-packages "$extra" \
  -o "$T/resources.ap_"

cat > "$T/test-classes/com/android/tools/test_config.properties" <<EOP
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$PWD/$T/resources.ap_
android_merged_assets=$PWD/src/main/assets
android_custom_package=com.soldelix.tonotweishi
EOP
