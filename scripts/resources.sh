#!/usr/bin/env bash
# Build step (called by Maven in generate-sources): unpacks the AARs that
# maven-dependency-plugin copied into target/aars, puts their classes into
# target/classes, then has Debian's aapt build the R classes and the resource
# apk that Robolectric reads (src/test/resources/.../test_config.properties).
set -euo pipefail
cd "$(dirname "$0")/.."
out=target
framework=/usr/share/android-framework-res/framework-res.apk
mkdir -p "$out/aar" "$out/classes" "$out/generated-sources/r"

res_args=()
packages=()
for aar in "$out"/aars/*.aar; do
  name=$(basename "$aar" .aar)
  dir="$out/aar/$name"
  if [ ! -d "$dir" ] || [ "$aar" -nt "$dir" ]; then
    rm -rf "$dir"; mkdir -p "$dir"
    unzip -q -o "$aar" -d "$dir"
    for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
      [ -f "$jar" ] && unzip -q -o "$jar" -d "$out/classes" -x 'META-INF/*' 2>/dev/null || true
    done
    # aapt v1 takes no <id name=".."/> tags, nor a format on a framework attr
    if [ -d "$dir/res" ]; then
      { grep -rlE '<id |<attr format="[^"]*" name="android:' "$dir/res" --include='*.xml' || true; } |
        xargs -r sed -i -E 's#<id name="([^"]*)"\s*/>#<item type="id" name="\1"/>#g; s#<attr format="[^"]*" name="android:#<attr name="android:#g'
    fi
  fi
  if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
    pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)
    case "$pkg" in
      # Material's resources are aapt2-only (macros, API 31 attributes): its
      # classes are on the class path, its resources are left out
      com.google.android.material) continue ;;
      # these two R classes are part of the sources, with their own ids
      androidx.recyclerview|androidx.lifecycle.runtime) ;;
      *) packages+=("$pkg") ;;
    esac
    res_args+=(-S "$dir/res")
  fi
done

extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay \
  -M src/main/AndroidManifest.xml -S src/main/res "${res_args[@]}" \
  -I "$framework" --extra-packages "$extra" \
  -J "$out/generated-sources/r" -F "$out/resources.ap_"
