#!/usr/bin/env bash
# Unpacks the AARs that Maven copied to target/aars (their classes onto the class path, their
# resources for aapt), then packages the app's resources with Debian's aapt 1 and writes R.
# Usage: bash build/android-libs.sh <framework-res.apk>
set -euo pipefail
cd "$(dirname "$0")/.."
FRAMEWORK=${1:-/usr/share/android-framework-res/framework-res.apk}
T=target
mkdir -p $T/aar $T/classes $T/test-classes $T/generated-sources/r $T/aapt-fix/values
packages=(com.eltemex.colorful com.eltemex.varticalcalendarview com.tbuonomo.creativeviewpager com.github.dhaval2404.colorpicker)
res_dirs=()
for aar in $T/aars/*.aar; do
  name=$(basename "$aar" .aar)
  dir=$T/aar/$name
  if [ ! -f "$dir/.done" ] || [ "$aar" -nt "$dir/.done" ]; then
    rm -rf "$dir"; mkdir -p "$dir"
    unzip -q -o "$aar" -d "$dir"
    # aapt 1 does not know these forms of newer aapt 2
    [ -d "$dir/res" ] && find "$dir/res" -path '*/values*' -name '*.xml' -print0 | xargs -0 -r sed -i -E \
      -e 's#<id name="([^"]*)"[[:space:]]*/>#<item type="id" name="\1"/>#g' \
      -e 's#<attr format="[^"]*" name="(android:[^"]*)"#<attr name="\1"#g' \
      -e 's#<attr name="(android:[^"]*)" format="[^"]*"#<attr name="\1"#g'
    touch "$dir/.done"
  fi
  out=$T/classes; case "$name" in monitor-*|espresso-*) out=$T/test-classes;; esac
  if [ -f "$dir/classes.jar" ] && [ ! -f "$out/.unzipped-$name" ]; then
    unzip -q -o "$dir/classes.jar" -d "$out"
    touch "$out/.unzipped-$name"
  fi
  case "$name" in monitor-*|espresso-*) continue;; esac
  pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)
  packages+=("$pkg")
  if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then res_dirs+=(-S "$dir/res"); fi
done
cat > $T/aapt-fix/values/ids.xml <<'XML'
<?xml version="1.0" encoding="utf-8"?>
<resources>
    <item type="id" name="material_clock_period_am_button"/>
    <item type="id" name="material_timepicker_ok_button"/>
</resources>
XML
app_res=(-S src/main/res)
[ -d stubs/res ] && app_res+=(-S stubs/res)
mkdir -p src/main/assets
rm -rf $T/generated-sources/r/*
extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay \
  -M src/main/AndroidManifest.xml "${app_res[@]}" -S $T/aapt-fix "${res_dirs[@]}" \
  -A src/main/assets -I "$FRAMEWORK" \
  -F $T/lunarcalendar.ap_ -J $T/generated-sources/r --extra-packages "$extra"
