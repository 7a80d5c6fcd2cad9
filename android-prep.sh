#!/usr/bin/env bash
# Called by exec-maven-plugin in generate-sources, after maven-dependency-plugin copied the AARs to target/aar and target/aar-test.
#   $1 = project basedir, $2 = build directory (target), $3 = java.home (for the JNI headers)
set -euo pipefail
BASE=$1; OUT=$2; JHOME=$3
APP_PKG=com.android.attendance
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk   # Debian's android-framework-res (API 29)

# (a) unzip each AAR copied by maven-dependency-plugin into its own folder
for a in "$OUT"/aar/*.aar "$OUT"/aar-test/*.aar; do
  [ -f "$a" ] || continue
  rm -rf "${a%.aar}"; unzip -qo "$a" -d "${a%.aar}"
done
# aapt v1 cannot read two things that AGP-built AARs have in res/values: <id name=".."/> tags and
# format="..." on a reference to an android: attribute inside <declare-styleable> (constraintlayout 2.x).
find "$OUT"/aar -path '*/res/values*/*.xml' -exec sed -i \
  -e 's|<id name="\([^"]*\)"\s*/>|<item type="id" name="\1"/>|g' \
  -e 's|<attr format="[^"]*" name="android:\([^"]*\)"|<attr name="android:\1"|g' {} +
# AAR classes.jar (+ libs/*.jar) -> target/classes (main) and target/test-classes (androidx.test)
mkdir -p "$OUT/classes" "$OUT/test-classes"
for j in "$OUT"/aar/*/classes.jar "$OUT"/aar/*/libs/*.jar; do
  [ -f "$j" ] && unzip -qo "$j" -d "$OUT/classes"
done
for j in "$OUT"/aar-test/*/classes.jar; do
  [ -f "$j" ] && unzip -qo "$j" -d "$OUT/test-classes"
done

# (b) aapt v1: app res first (wins), every AAR res as overlay; R.java for the app and every library package
RES_ARGS=(-S "$BASE/src/main/res")
PKGS=()
for d in "$OUT"/aar/*/; do
  pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then
    RES_ARGS+=(-S "$d/res")
    PKGS+=("$pkg")
  fi
done
EXTRA=$(IFS=:; echo "${PKGS[*]}")
rm -rf "$OUT/generated-sources/r"; mkdir -p "$OUT/generated-sources/r"
aapt package -f -m --auto-add-overlay \
  -M "$BASE/src/main/AndroidManifest.xml" "${RES_ARGS[@]}" \
  -I "$FRAMEWORK" --custom-package "$APP_PKG" --extra-packages "$EXTRA" \
  -J "$OUT/generated-sources/r" -F "$OUT/app-resources.ap_"

# (c) JNI stand-in for System.loadLibrary("native-lib")
mkdir -p "$OUT/native"
gcc -shared -fPIC -O2 -I"$JHOME/include" -I"$JHOME/include/linux" \
  -o "$OUT/native/libnative-lib.so" "$BASE"/stubs/native/*.c
