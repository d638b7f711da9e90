#!/usr/bin/env bash
# Stand-in for the Android Gradle plugin's resource steps, run by Maven in generate-sources.
#   android-res.sh <project basedir> <build dir> <app package> [other packages that use an unqualified R]
# Needs the AARs copied by maven-dependency-plugin into <build dir>/aar/*.aar,
# Debian's aapt, android-framework-res and unzip.
set -euo pipefail
base=$1 out=$2 pkg=$3 extra=${4:-}
aars=$out/aar
gen=$out/generated-sources/r
cfg=$out/generated-test-resources/com/android/tools
# framework resources to link against (-I) and their API level; Debian's are Android 10 (API 29)
fw=${ANDROID_FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}
fw_api=${ANDROID_FRAMEWORK_API:-29}
for t in aapt unzip; do command -v $t >/dev/null || { echo "android-res.sh: $t missing (apt-get install aapt android-framework-res unzip)" >&2; exit 1; }; done
[ -f $fw ] || { echo "android-res.sh: $fw missing (apt-get install android-framework-res)" >&2; exit 1; }
rm -rf "$gen" && mkdir -p "$gen" "$cfg" "$out/classes"

# 1. Unzip each AAR into <build dir>/aar/<name>/ (again only when the .aar is newer).
shopt -s nullglob
for a in "$aars"/*.aar; do
  d=${a%.aar}
  if [ ! -d "$d" ] || [ "$a" -nt "$d" ]; then rm -rf "$d"; unzip -qo "$a" -d "$d"; fi
done

# 2. Each AAR's classes.jar (and libs/*.jar) into target/classes: javac, kotlinc and surefire all see it there.
for j in "$aars"/*/classes.jar "$aars"/*/libs/*.jar; do
  unzip -qo "$j" -d "$out/classes"
done
rm -rf "$out/classes/module-info.class" "$out/classes/META-INF/versions"

# 3. One resource table for the app and all AARs; R.java for the app package and for every AAR's package.
resdirs=() pkgs=($extra)
for d in "$aars"/*/; do
  if [ -d "$d/res" ]; then resdirs+=("$d/res"); fi
  p=$(sed -n 's/.*[[:space:]]package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -n1)
  if [ -n "$p" ] && [ "$p" != "$pkg" ]; then pkgs+=("$p"); fi
done
# aapt2-only syntax in AAR res (<id>, <macro>, twice-declared attrs) rewritten for aapt v1
python3 "$(dirname "$0")/aar-res-fix.py" "$out/res" "$fw_api" "$base/src/main/res" "${resdirs[@]}"
res=(); for ((i = 0; i <= ${#resdirs[@]}; i++)); do res+=(-S "$out/res/$i"); done
assets=(); if [ -d "$base/src/main/assets" ]; then assets=(-A "$base/src/main/assets"); fi
aapt package -f -m --auto-add-overlay \
  -M "$base/src/main/AndroidManifest.xml" "${res[@]}" "${assets[@]}" \
  -I "$fw" -J "$gen" --custom-package "$pkg" -F "$out/resources.ap_"

# One R for the app; each AAR package gets an R whose nested classes extend the app's (no fields of its own:
# the JVM resolves androidx.appcompat.R$attr.foo to the inherited field). aapt's --extra-packages would
# instead copy the whole table into every package (65 x 2.5 MB of R.java here).
appR=$gen/${pkg//.//}/R.java
sed -i 's/public static final class /public static class /' "$appR"
kinds=$(sed -n 's/^    public static class \([a-z_]*\) {.*/\1/p' "$appR")
for p in $(printf '%s\n' "${pkgs[@]}" | sort -u); do
  mkdir -p "$gen/${p//.//}"
  { echo "package $p;"; echo "public final class R {"
    for k in $kinds; do echo "  public static class $k extends $pkg.R.$k {}"; done
    echo "}"; } > "$gen/${p//.//}/R.java"
done

# 4. Robolectric's binary-resources config (keys read by org.robolectric.internal.DefaultManifestFactory).
cat > "$cfg/test_config.properties" <<PROPS
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_merged_resources=$base/src/main/res
android_merged_assets=$base/src/main/assets
android_resource_apk=$out/resources.ap_
android_custom_package=$pkg
PROPS
