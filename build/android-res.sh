#!/usr/bin/env bash
# app: the Android resource steps Maven has no plugin for (run by exec-maven-plugin in
# generate-sources).
#  1. aapt compiles <main>/res plus the res/ of every AAR copied to target/aar into
#     target/resources.ap_ and generates R.java for the app package, for our own extra packages
#     and for every AAR's package (its classes read their own R);
#  2. writes com/android/tools/test_config.properties, which tells Robolectric where the merged
#     manifest, assets and the binary resources are;
#  3. relocates the kotlin-android-extensions compiler plugin (built against the shaded
#     kotlin-compiler-embeddable) to the plain kotlin-compiler that kotlin-maven-plugin runs.
# Needs: bash, a JDK (jar, java), Debian packages aapt and android-framework-res.
set -euo pipefail

MAIN=$1           # src/main: AndroidManifest.xml, res/, assets/
TARGET=$2         # ${project.build.directory}
APP_PKG=$3        # application package = package of the main R class
OWN_EXTRA=${4:-}  # further packages of our own that need an R class, colon-separated
RES_SKIP=${5:-}   # AAR file names (globs, colon-separated) whose res/ aapt must not see, e.g.
                  # com.android.support AARs whose attrs clash with androidx.core's

FRAMEWORK_RES=${ANDROID_FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}
AAPT=${AAPT:-aapt}
MAIN=$(cd "$MAIN" && pwd)
TARGET=$(cd "$TARGET" && pwd)
MANIFEST=$MAIN/AndroidManifest.xml
ASSETS=$MAIN/assets

if ! command -v "$AAPT" >/dev/null 2>&1 || [ ! -f "$FRAMEWORK_RES" ]; then
  echo "android-res: needs aapt and $FRAMEWORK_RES: apt-get install -y aapt android-framework-res" >&2
  exit 1
fi

UNPACKED=$TARGET/aar/unpacked
rm -rf "$UNPACKED"
res_args=()
pkgs=()
for aar in "$TARGET"/aar/*.aar; do
  [ -e "$aar" ] || continue
  dir=$UNPACKED/$(basename "$aar" .aar)
  mkdir -p "$dir"
  if command -v unzip >/dev/null; then
    entries=(AndroidManifest.xml)
    unzip -Z1 "$aar" | grep '^res/' >/dev/null && entries+=('res/*')   # not grep -q: SIGPIPE
    unzip -qo "$aar" "${entries[@]}" -d "$dir"
  else
    (cd "$dir" && jar xf "$aar" AndroidManifest.xml res)
  fi
  skip=
  for glob in ${RES_SKIP//:/ }; do
    case $(basename "$aar") in $glob) skip=1 ;; esac
  done
  [ -d "$dir/res" ] && [ -z "$skip" ] && res_args+=(-S "$dir/res")
  pkg=$(tr '\n' ' ' < "$dir/AndroidManifest.xml" | sed -n 's/.*<manifest[^>]*package="\([^"]*\)".*/\1/p')
  [ -n "$pkg" ] && pkgs+=("$pkg")
done
extra=$(printf '%s\n' ${OWN_EXTRA//:/ } "${pkgs[@]}" | grep -vx "$APP_PKG" | grep . | sort -u | paste -sd: -)

GEN=$TARGET/generated-sources/aapt
APK=$TARGET/resources.ap_
rm -rf "$GEN"
mkdir -p "$GEN"
if [ -d "$ASSETS" ]; then asset_args=(-A "$ASSETS"); else asset_args=(); mkdir -p "$TARGET/assets"; ASSETS=$TARGET/assets; fi

# the app's res first: aapt gives the first -S directory precedence, the AARs' res are overlays
(set -x
"$AAPT" package -f -m --auto-add-overlay --no-version-vectors \
  -M "$MANIFEST" -S "$MAIN/res" "${res_args[@]}" "${asset_args[@]}" \
  -I "$FRAMEWORK_RES" \
  --custom-package "$APP_PKG" --extra-packages "$extra" \
  -J "$GEN" -F "$APK")

CONF=$TARGET/generated-test-resources/robolectric/com/android/tools
mkdir -p "$CONF"
cat > "$CONF/test_config.properties" <<PROPS
android_merged_manifest=$MANIFEST
android_merged_assets=$ASSETS
android_resource_apk=$APK
android_custom_package=$APP_PKG
PROPS

# kotlin-android-extensions: org.jetbrains.kotlin.com.intellij.* -> com.intellij.*
TOOLS=$TARGET/tools
echo 'rule org.jetbrains.kotlin.com.intellij.** com.intellij.@1' > "$TOOLS/kae-rules.txt"
java -cp "$TOOLS/jarjar/*" org.pantsbuild.jarjar.Main process "$TOOLS/kae-rules.txt" \
  "$TOOLS/kotlin-android-extensions.jar" "$TOOLS/kotlin-android-extensions-unshaded.jar"

echo "android-res: $(( ${#res_args[@]} / 2 )) AAR res dirs; R packages: $APP_PKG:$extra"
