#!/usr/bin/env bash
# Run by Maven (generate-sources) from the project folder: unpacks the AARs that
# copy-dependencies left in target/aars, builds the gifs.db asset from its SQL, and runs
# Debian's aapt once over the app's res and every AAR's res. That gives R.java for the app
# and for each AAR's package, and the resource APK (manifest, resources, assets) that
# Robolectric loads.
set -euo pipefail
aapt=$1 framework=$2
t=target
rm -rf $t/aar $t/assets $t/generated-sources/r
mkdir -p $t/aar $t/assets $t/classes $t/test-classes $t/generated-sources/r
res=() pkgs=()
for aar in $t/aars/*.aar; do
  d=$t/aar/$(basename "$aar" .aar)
  unzip -q -o "$aar" 'classes.jar' 'res/*' AndroidManifest.xml -d "$d" 2>/dev/null || true
  [ -f "$d/classes.jar" ] && unzip -qq -o "$d/classes.jar" -d $t/classes
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then
    # aapt v1 doesn't read three aapt2-only forms: rewrite them.
    find "$d/res" -path '*/values*' -name '*.xml' -exec perl -pi -e \
      's/<id name="([^"]+)"\s*\/>/<item type="id" name="$1"\/>/g;
       s/<attr format="[^"]*" name="(android:[^"]+)"/<attr name="$1"/g;
       s/<attr name="(android:[^"]+)" format="[^"]*"/<attr name="$1"/g' {} +
    find "$d/res" -path '*/layout*' -name '*.xml' -exec perl -pi -e 's/"\@id\//"\@+id\//g' {} +
    res+=(-S "$d/res")
    pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
  fi
done
for aar in $t/test-aars/*.aar; do
  unzip -q -o -p "$aar" classes.jar > $t/test.jar && unzip -qq -o $t/test.jar -d $t/test-classes
done
cp -r src/main/assets/. $t/assets/
sqlite3 $t/assets/gifs.db < src/main/db/gifs.sql
"$aapt" package -f -m --auto-add-overlay --no-version-vectors \
  --extra-packages "$(IFS=:; echo "${pkgs[*]}")" \
  -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" -A $t/assets \
  -I "$framework" -J $t/generated-sources/r -F $t/resources.ap_
