#!/usr/bin/env bash
# Android resources and AARs for a plain Maven build (no Gradle, no Android SDK).
#
#  0. jetifies the pre-AndroidX AARs in target/android/jetify-in (tools/Jetify.java);
#  1. explodes the AARs that maven-dependency-plugin copied to target/android/aar-main
#     (compile+runtime scope) and target/android/aar-test (test scope);
#  2. unzips their classes.jar (+ libs/*.jar) into target/classes resp. target/test-classes,
#     which javac, kotlinc and surefire all have on their class path;
#  3. runs Debian's aapt (v1) over the app's res + every AAR's res -> the binary resource
#     APK Robolectric reads (target/android/resources.ap_) and the app's R.java;
#  4. writes R.java for every AAR package (its own R.txt symbols, final ids) and for the
#     app's module packages (subclasses of the app's R: every symbol, no copies).
#
# Usage: android-res.sh BUILD_DIR MANIFEST RES_DIR ASSETS_DIR MODULE_PACKAGES
#   MODULE_PACKAGES: colon-separated packages that need an R class too (may be empty).
set -euo pipefail
build=$1 manifest=$2 appres=$3 assets=$4 modules=${5:-}
here=$(cd "$(dirname "$0")" && pwd)
framework=${ANDROID_FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}
out=$build/android
gen=$build/generated-sources/r

command -v aapt >/dev/null || { echo "android-res: aapt not found (apt-get install aapt android-framework-res)" >&2; exit 1; }
[ -f "$framework" ] || { echo "android-res: $framework not found (apt-get install android-framework-res)" >&2; exit 1; }

rm -rf "$out/exploded" "$gen"
mkdir -p "$out/exploded" "$gen" "$build/classes" "$build/test-classes"

res_args=()            # -S <dir> for each AAR that has resources
declare -A rtxt        # package -> R.txt files of the AARs with that package

explode() {  # $1 = .aar file, $2 = where its classes go
  local aar=$1 dest=$2 name dir pkg j
  name=$(basename "$aar" .aar)
  dir=$out/exploded/$name
  mkdir -p "$dir"
  unzip -q -o "$aar" -d "$dir"
  # keep META-INF/*.kotlin_module (kotlinc needs it for top-level functions)
  for j in "$dir/classes.jar" "$dir"/libs/*.jar; do
    [ -f "$j" ] && unzip -q -o "$j" -d "$dest"
  done
  rm -f "$dest"/META-INF/MANIFEST.MF "$dest"/META-INF/*.SF "$dest"/META-INF/*.RSA "$dest"/META-INF/*.DSA
  if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
    # AARs are built with aapt2; aapt v1 rejects two of its forms in values/*.xml:
    #   <id name="x"/>                                   -> <item type="id" name="x"/>
    #   <attr format="dimension" name="android:translationX"/> in a declare-styleable
    #                                                    -> <attr name="android:translationX"/>
    find "$dir/res" -path '*/values*/*.xml' -exec sed -i \
      -e 's#<id name="\([^"]*\)"[[:space:]]*/>#<item type="id" name="\1"/>#g' \
      -e 's#<attr format="[^"]*" name="android:\([^"]*\)"#<attr name="android:\1"#g' {} +
    res_args+=(-S "$dir/res")
  fi
  pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n1)
  if [ -n "$pkg" ] && [ -s "$dir/R.txt" ]; then
    rtxt[$pkg]="${rtxt[$pkg]:-} $dir/R.txt"
  fi
}

shopt -s nullglob
# pre-AndroidX AARs (android.support.*) are jetified once into aar-main
for aar in "$out"/jetify-in/*.aar; do
  dest=$out/aar-main/$(basename "$aar")
  [ -s "$dest" ] && [ "$dest" -nt "$aar" ] && continue
  java -cp "$out/jetifier/*" "$here/Jetify.java" "$aar" "$dest"
done
for aar in "$out"/aar-main/*.aar; do explode "$aar" "$build/classes"; done
for aar in "$out"/aar-test/*.aar; do
  [ -e "$out/aar-main/$(basename "$aar")" ] || explode "$aar" "$build/test-classes"
done
# classes alone (android.support.* of the legacy program: their res would clash with AndroidX's)
for f in "$out"/classes-only/*.aar "$out"/classes-only/*.jar; do
  case $f in
    *.aar) unzip -p "$f" classes.jar > "$out/classes-only.jar" && unzip -q -o "$out/classes-only.jar" -d "$build/classes" ;;
    *) unzip -q -o "$f" -d "$build/classes" ;;
  esac
done
rm -f "$out/classes-only.jar" "$build"/classes/META-INF/MANIFEST.MF

# aapt2 accepts @id/x before the @+id/x that creates it (material >= 1.3 layouts do that);
# aapt v1 does not: declare every @+id of the app and the AARs up front in one more res dir.
ids=$out/all-ids
rm -rf "$ids"; mkdir -p "$ids/values"
{
  echo '<?xml version="1.0" encoding="utf-8"?>'
  echo '<resources>'
  {
    grep -rhoE '@\+id/[A-Za-z0-9_.]+' "$appres" || true
    for ((i = 1; i < ${#res_args[@]}; i += 2)); do
      grep -rhoE '@\+id/[A-Za-z0-9_.]+' "${res_args[$i]}" || true
    done
  } | sed 's#@+id/##' | sort -u | sed 's#.*#  <item type="id" name="&"/>#'
  echo '</resources>'
} > "$ids/values/all_ids.xml"
res_args+=(-S "$ids")

cp "$manifest" "$out/AndroidManifest.xml"
asset_args=()
[ -d "$assets" ] && asset_args=(-A "$assets")

# -S order is priority: the app's res first, then the AARs (first match wins).
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M "$manifest" \
  -S "$appres" "${res_args[@]}" \
  "${asset_args[@]}" \
  -I "$framework" \
  -J "$gen" \
  --output-text-symbols "$out" \
  -F "$out/resources.ap_"

app_pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$manifest" | head -n1)
app_r=$gen/${app_pkg//.//}/R.java

# AAR packages: R with the symbols of the AAR's R.txt (small), final ids from the app's R.txt
for pkg in "${!rtxt[@]}"; do
  [ "$pkg" = "$app_pkg" ] && continue
  mkdir -p "$gen/${pkg//.//}"
  # shellcheck disable=SC2086
  awk -v pkg="$pkg" -f "$here/r-from-symbols.awk" "$out/R.txt" ${rtxt[$pkg]} > "$gen/${pkg//.//}/R.java"
done

# module packages: R whose inner classes extend the app's (so: not final there)
if [ -n "$modules" ]; then
  sed -i 's/public static final class \([A-Za-z_]*\) {/public static class \1 {/' "$app_r"
  inner=$(sed -n 's/^ *public static class \([A-Za-z_]*\) {.*/\1/p' "$app_r")
  IFS=: read -r -a mods <<< "$modules"
  for pkg in "${mods[@]}"; do
    [ -z "$pkg" ] || [ "$pkg" = "$app_pkg" ] && continue
    mkdir -p "$gen/${pkg//.//}"
    {
      echo "/* generated by tools/android-res.sh: every symbol of $app_pkg.R */"
      echo "package $pkg;"
      echo
      echo "public final class R {"
      echo "  private R() {}"
      for t in $inner; do echo "  public static final class $t extends $app_pkg.R.$t {}"; done
      echo "}"
    } > "$gen/${pkg//.//}/R.java"
  done
fi
