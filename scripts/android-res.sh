#!/usr/bin/env bash
# Android build steps that Maven has no plugin for (run by the POM).
#  main: puts the classes of each AAR that the app depends on beside the app's classes, and links the
#        app's resources with each AAR's res/ through Debian's aapt (R.java and target/resources.ap_).
#  test: the same for the test-only AARs, and the config that lets Robolectric find the resources.
set -euo pipefail
cd "$(dirname "$0")/.."
T=target
AAPT=$(command -v aapt || echo /usr/lib/android-sdk/build-tools/debian/aapt)
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk

unpack_classes() { # $1 folder of AARs (unpacked there), $2 class folder
  mkdir -p "$2"
  for f in "$1"/*.aar; do rm -rf "${f%.aar}"; unzip -q -o "$f" -d "${f%.aar}"; done
  for aar in "$1"/*/; do
    for jar in "$aar"classes.jar "$aar"libs/*.jar; do
      [ -f "$jar" ] && unzip -q -o "$jar" -x 'META-INF/*' -d "$2"
    done
  done
  return 0
}

if [ "$1" = main ]; then
  unpack_classes $T/aars $T/classes
  rm -rf $T/aar-res $T/generated-sources/r && mkdir -p $T/aar-res $T/generated-sources/r
  res_args=() packages=()
  for aar in $T/aars/*/; do
    [ -d "$aar/res" ] && [ -n "$(ls -A "$aar/res")" ] || continue
    name=$(basename "$aar")
    cp -r "$aar/res" $T/aar-res/$name
    # aapt v1 (API 29) can't read three forms that newer library builds write: rewrite them.
    find $T/aar-res/$name -path '*/values*/*.xml' -exec sed -i -E \
      's#<id name="([^"]+)"\s*/>#<item type="id" name="\1"/>#g; s#<attr format="[^"]*" name="(android:[^"]+)"#<attr name="\1"#g; s#<attr name="(android:[^"]+)" format="[^"]*"#<attr name="\1"#g' {} +
    find $T/aar-res/$name -name '*.xml' -not -path '*/values*/*' -exec sed -i -E 's#"@id/#"@+id/#g' {} +
    res_args+=(-S $T/aar-res/$name)
    packages+=("$(sed -nE 's/.*package="([^"]+)".*/\1/p' "$aar/AndroidManifest.xml" | head -1)")
  done
  extra=$(printf '%s\n' "${packages[@]}" | sort -u | paste -sd:)
  "$AAPT" package -f -m --auto-add-overlay -J $T/generated-sources/r -M src/main/AndroidManifest.xml \
    -S src/main/res "${res_args[@]}" -A src/main/assets --extra-packages "$extra" -I $FRAMEWORK -F $T/resources.ap_
else
  unpack_classes $T/test-aars $T/test-classes
  mkdir -p $T/test-classes/com/android/tools
  cat > $T/test-classes/com/android/tools/test_config.properties <<CFG
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$PWD/$T/resources.ap_
android_custom_package=com.evdeno.lefun
CFG
fi
