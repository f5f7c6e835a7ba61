#!/usr/bin/env bash
# Run by Maven in generate-sources: puts each AAR's classes on the class path, links the app's
# resources with every AAR's through Debian's aapt (R for the app and for each library package),
# and writes the test_config.properties through which Robolectric finds them.
set -euo pipefail
app_package=$1
top=$(cd "$(dirname "$0")/.." && pwd)
t=$top/target
framework=/usr/share/android-framework-res/framework-res.apk
rm -rf "$t/aar-res" "$t/aar-tmp" "$t/generated-sources/r"
mkdir -p "$t/classes" "$t/test-classes" "$t/aar-res" "$t/aar-tmp" "$t/generated-sources/r" \
  "$t/generated-test-resources/com/android/tools"
res_args=()
packages=()
for aar in "$t"/aars/*.aar; do
  name=$(basename "$aar" .aar)
  unzip -qo "$aar" classes.jar AndroidManifest.xml 'res/*' -d "$t/aar-tmp/$name" 2>/dev/null || true
  [ -f "$t/aar-tmp/$name/classes.jar" ] && unzip -qo "$t/aar-tmp/$name/classes.jar" -x 'META-INF/*' -d "$t/classes" > /dev/null
  if [ -d "$t/aar-tmp/$name/res" ] && [ -n "$(ls -A "$t/aar-tmp/$name/res")" ]; then
    mv "$t/aar-tmp/$name/res" "$t/aar-res/$name"
    # this aapt rejects <id name="x"/> in values files
    find "$t/aar-res/$name" -path '*/values*' -name '*.xml' -exec sed -i -E 's#<id name="([^"]*)"[[:space:]]*/>#<item type="id" name="\1"/>#g' {} +
    # nor a layout that names an id before the view that declares it, nor navigation graphs, nor
    # values for API levels above its framework's (29)
    find "$t/aar-res/$name" -path '*/layout*' -name '*.xml' -exec sed -i 's#"@id/#"@+id/#g' {} +
    rm -rf "$t/aar-res/$name"/navigation "$t/aar-res/$name"/values-v3[0-9]*
    res_args+=(-S "$t/aar-res/$name")
    packages+=("$(grep -o 'package="[^"]*"' "$t/aar-tmp/$name/AndroidManifest.xml" | head -1 | cut -d'"' -f2)")
  fi
done
for aar in "$t"/test-aars/*.aar; do
  [ -f "$aar" ] || continue
  name=$(basename "$aar" .aar)
  unzip -qo "$aar" classes.jar -d "$t/aar-tmp/test-$name"
  unzip -qo "$t/aar-tmp/test-$name/classes.jar" -x 'META-INF/*' -d "$t/test-classes" > /dev/null
done
extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay -M "$top/src/main/AndroidManifest.xml" -S "$top/src/main/res" \
  "${res_args[@]}" -I "$framework" -J "$t/generated-sources/r" -F "$t/resources.ap_" \
  --extra-packages "$extra"
cat > "$t/generated-test-resources/com/android/tools/test_config.properties" <<PROPS
android_resource_apk=$t/resources.ap_
android_merged_manifest=$top/src/main/AndroidManifest.xml
android_custom_package=$app_package
PROPS
