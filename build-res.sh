#!/bin/bash
# Called by maven-antrun-plugin in generate-sources: build-res.sh BASEDIR TARGETDIR
# 1. unpacks the AARs that maven-dependency-plugin copied to target/aar/{main,test}: classes.jar (+libs/*.jar)
#    go into target/classes (main) or target/test-classes (test); res/ and AndroidManifest.xml into target/aar/x/NAME/
# 2. links app + library resources with Debian's aapt -> R.java (app + every library package) and resources.ap_
# 3. writes com/android/tools/test_config.properties so Robolectric finds the manifest and resources.ap_
set -euo pipefail
BASE=$1; T=$2
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk
command -v aapt >/dev/null && command -v unzip >/dev/null && [ -f "$FRAMEWORK" ] || bash "$BASE/install-deps.sh"

x() { unzip -qo "$@" || [ $? = 11 ]; }  # 11 = nothing matched (e.g. an empty classes.jar)
mkdir -p "$T/classes" "$T/test-classes/com/android/tools"
res_args=(-S "$BASE/src/main/res"); pkgs=(com.ms.banner)  # com.ms.banner: the banner stand-in (stubs/widgets) has no res of its own
for scope in main test; do
  out="$T/classes"; [ "$scope" = test ] && out="$T/test-classes"
  for aar in "$T"/aar/$scope/*.aar; do
    [ -f "$aar" ] || continue
    dir=${aar%.aar}; rm -rf "$dir"
    x "$aar" classes.jar 'libs/*' 'res/*' AndroidManifest.xml -d "$dir" 2>/dev/null
    for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
      [ ! -f "$jar" ] || x "$jar" -x 'META-INF/*' -d "$out"
    done
    if [ "$scope" = main ]; then
      if [ -n "$(ls -A "$dir/res" 2>/dev/null)" ]; then  # only libraries with resources have an R class
        res_args+=(-S "$dir/res")
        pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)")
      fi
    fi
  done
done

rm -rf "$T/generated-sources/r"; mkdir -p "$T/generated-sources/r"
set -x
aapt package -f -m --auto-add-overlay \
  --extra-packages "$(IFS=:; echo "${pkgs[*]}")" \
  -M "$BASE/src/main/AndroidManifest.xml" "${res_args[@]}" \
  -I "$FRAMEWORK" -J "$T/generated-sources/r" -F "$T/resources.ap_"
set +x

cat > "$T/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$BASE/src/main/AndroidManifest.xml
android_resource_apk=$T/resources.ap_
android_custom_package=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$BASE/src/main/AndroidManifest.xml" | head -1)
PROPS
