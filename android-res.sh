#!/usr/bin/env bash
# Run by exec-maven-plugin in generate-sources, after maven-dependency-plugin has
# copied every AAR into target/aar/main (compile/runtime scope) or target/aar/test.
#  - classes.jar of main AARs -> target/classes, of test AARs -> target/test-classes
#  - aapt: app res + every AAR's res -> R.java (app + one R per library package)
#          and target/resources.ap_, the compiled resource apk Robolectric loads.
set -euo pipefail
cd "$(dirname "$0")"
T=target
FRAMEWORK=${ANDROID_FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}
command -v aapt >/dev/null || { echo "aapt missing: apt-get install aapt android-framework-res" >&2; exit 1; }

rm -rf $T/aar/x $T/generated-sources/r
mkdir -p $T/classes $T/test-classes $T/generated-sources/r
res_args=() pkgs=()
for scope in main test; do
  for aar in $T/aar/$scope/*.aar; do
    [ -e "$aar" ] || continue
    d=$T/aar/x/$(basename "$aar" .aar)
    mkdir -p "$d" && unzip -qo "$aar" -d "$d"
    out=$T/classes; [ $scope = test ] && out=$T/test-classes
    [ -f "$d/classes.jar" ] && unzip -qo "$d/classes.jar" -d $out
    [ $scope = main ] || continue
    [ -d "$d/res" ] && res_args+=(-S "$d/res")
    pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
    [ -n "$pkg" ] && pkgs+=("$pkg")
  done
done

extra=$(IFS=:; echo "${pkgs[*]}")
aapt package -f -m --auto-add-overlay \
  -M src/main/AndroidManifest.xml \
  -S src/main/res "${res_args[@]}" \
  -A src/main/assets \
  -I "$FRAMEWORK" \
  --extra-packages "$extra" \
  -J $T/generated-sources/r \
  -F $T/resources.ap_

# Robolectric 4.18.1 reads only android_merged_manifest, android_resource_apk and
# android_custom_package from this class-path file (android_merged_resources/_assets
# are ignored). The apk alone is enough: its binary manifest gives package, Application
# and activities. A relative path resolves against the JVM's working dir: write it absolute.
mkdir -p $T/test-classes/com/android/tools
cat > $T/test-classes/com/android/tools/test_config.properties <<EOP
android_resource_apk=$PWD/$T/resources.ap_
EOP
