#!/usr/bin/env bash
# Run by Maven in generate-sources: unpacks the AARs that target/aars.txt lists, puts their classes
# in target/classes, and makes R and the resource apk with Debian's aapt for Robolectric.
set -euo pipefail
cd "$(dirname "$0")/.."
target=target
stamp=$target/android/stamp
if [[ -f $stamp ]] && [[ -z $(find src/main/res src/main/assets src/main/AndroidManifest.xml $target/aars.txt -newer "$stamp" 2>/dev/null) ]]; then
  exit 0
fi
rm -rf "$target/aar" "$target/generated-sources/r" "$target/android"
mkdir -p "$target/aar" "$target/classes" "$target/generated-sources/r" "$target/android" "$target/generated-test-resources/android/com/android/tools"

res_dirs=()
packages=()
IFS=: read -ra aars <<< "$(cat "$target/aars.txt")"
for aar in "${aars[@]}"; do
  name=$(basename "$aar" .aar)
  dir=$target/aar/$name
  unzip -q -o "$aar" -d "$dir"
  for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
    [[ -f $jar ]] || continue
    tmp=$dir/unpacked
    rm -rf "$tmp"
    unzip -q -o "$jar" -d "$tmp"
    # kotlinc reads every META-INF/*.kotlin_module: give each AAR's its own name
    for module in "$tmp"/META-INF/*.kotlin_module; do
      [[ -f $module ]] && mv "$module" "$tmp/META-INF/$name-$(basename "$module")"
    done
    cp -r "$tmp"/. "$target/classes/"
    rm -rf "$tmp"
  done
  if [[ -d $dir/res ]] && [[ -n $(ls -A "$dir/res") ]]; then
    # aapt v1 does not read three forms that AAPT2 writes
    find "$dir/res" -path '*/values*' -name '*.xml' -exec sed -i -E \
      -e 's#<id name="([^"]*)"[[:space:]]*/>#<item type="id" name="\1"/>#g' \
      -e 's#<attr format="[^"]*" name="(android:[^"]*)"#<attr name="\1"#g' \
      -e 's#<attr name="(android:[^"]*)" format="[^"]*"#<attr name="\1"#g' {} +
    find "$dir/res" -name '*.xml' -not -path '*/values*' -exec sed -i -e 's#"@id/#"@+id/#g' {} +
    res_dirs+=(-S "$dir/res")
  fi
  package=$(grep -o 'package="[^"]*"' "$dir/AndroidManifest.xml" | head -1 | cut -d'"' -f2)
  [[ -n $package ]] && packages+=("$package")
done
extra=$(printf '%s\n' "${packages[@]}" | sort -u | paste -sd: -)

aapt package -f -m --auto-add-overlay --no-version-vectors -M src/main/AndroidManifest.xml \
  -I /usr/share/android-framework-res/framework-res.apk -S src/main/res "${res_dirs[@]}" -A src/main/assets \
  --custom-package com.quavavo.namazapp --extra-packages "$extra" \
  -J "$target/generated-sources/r" -F "$target/android/resources.ap_"

base=$(pwd)
cat > "$target/generated-test-resources/android/com/android/tools/test_config.properties" <<EOF
android_resource_apk=$base/$target/android/resources.ap_
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_merged_assets=$base/src/main/assets
android_custom_package=com.quavavo.namazapp
EOF
touch "$stamp"
