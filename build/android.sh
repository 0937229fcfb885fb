#!/usr/bin/env bash
# The Android part of the Maven build (pom.xml runs it in generate-sources):
#  1. unpacks every AAR's classes onto the class paths (test-only AARs onto the test class path);
#  2. links src/main/res, src/main/assets and the manifest with Debian's aapt against the AARs' resources
#     into target/android/resources.ap_, which Robolectric reads (test_config.properties);
#  3. gives every resource that res/ defines the id the committed R classes give its name (public.xml pins)
#     and fails when aapt gave any other id; the library R classes are generated.
set -euo pipefail
cd "$(dirname "$0")/.."
T=target/android
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk
rm -rf "$T" target/generated-sources/r
mkdir -p "$T/aar" "$T/res/values" "$T/gen" target/classes target/test-classes/com/android/tools target/generated-sources/r

# 1. AARs
main=" $(tr ':' ' ' < target/aar-main.txt) "
overlays=()
packages=()
for aar in $(tr ':' ' ' < target/aar-test.txt); do
  name=$(basename "$aar" .aar)
  dir="$T/aar/$name"
  mkdir -p "$dir"
  unzip -qo "$aar" -d "$dir"
  dest=target/test-classes
  case "$main" in *" $aar "*) dest=target/classes;; esac
  [ -f "$dir/classes.jar" ] && unzip -qo "$dir/classes.jar" -d "$dest"
  if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
    # forms aapt 1 rejects: <id name=".."/>, format= on android: attrs in declare-styleable, @id/ never declared
    find "$dir/res" -name '*.xml' -exec sed -i -E \
      -e 's#<id name="([^"]*)"\s*/>#<item type="id" name="\1"/>#g' \
      -e 's#(<attr name="android:[^"]*") format="[^"]*"#\1#g' -e 's#<attr format="[^"]*" (name="android:[^"]*")#<attr \1#g' {} +
    declared=$(cat "$dir"/res/values*/*.xml | grep -oE '<item (type="id" name="[^"]*"|name="[^"]*" type="id")' | sed -E 's/.*name="([^"]*)".*/\1/' || true)
    [ -f "$dir/R.txt" ] && awk -v d="$declared" 'BEGIN {split(d, a, "\n"); for (i in a) skip[a[i]]=1}
        $1=="int" && $2=="id" && !($3 in skip) {print "<item type=\"id\" name=\"" $3 "\"/>"}' "$dir/R.txt" \
      | { echo '<resources>'; cat; echo '</resources>'; } > "$dir/res/values/zz_declared_ids.xml"
    overlays+=(-S "$dir/res")
    packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)")
  fi
done

# 2. the app's resources, with the pins of the committed R classes
cp -r src/main/res/. "$T/res/"
# committed ids: "type name value" (anim and attr are left to aapt: attr must be type 0x01)
awk '/static final class/ {t=$5} /public static int [A-Za-z_0-9]+ *= *(0x)?[0-9a-fA-F]+;/ {
       sub(/;.*/, ""); sub(/ *= */, " = "); v=$NF; if (v !~ /^0x/) v=sprintf("0x%08x", v); print t, $4, tolower(v) }' \
  src/main/java/com/elvitro/*/R.java | grep -v -E '^(anim|attr|styleable) ' | sort -u > "$T/committed.txt"
# names res/ defines: "type name"
{
  for f in src/main/res/*/*; do
    d=$(basename "$(dirname "$f")"); t=${d%%-*}; [ "$t" = values ] && continue
    echo "$t $(basename "$f" | sed 's/\..*//')"
  done
  { grep -ho '@+id/[A-Za-z0-9_]*' -r src/main/res || true; } | sed 's#@+id/#id #'
  { grep -hoE '<(color|string|dimen|bool|integer|style|array|string-array|integer-array|drawable|item type="id") name="[^"]*"' -r src/main/res/values* || true; } \
    | sed -E 's/<item type="id"/<id/; s/<(string|integer)-array/<array/; s/<([a-z]+)[^"]*"([^"]*)"/\1 \2/; s/\./_/g'
} | sort -u > "$T/defined.txt"
join <(awk '{print $1"/"$2, $3}' "$T/committed.txt" | sort) <(awk '{print $1"/"$2}' "$T/defined.txt" | sort) > "$T/pins.txt"
{
  echo '<?xml version="1.0" encoding="utf-8"?>'
  echo '<resources>'
  { grep -ho '@+id/[A-Za-z0-9_]*' -r src/main/res || true; } | sed 's#@+id/##' | sort -u | sed 's#.*#  <item type="id" name="&"/>#'
  while read -r key id; do
    t=${key%%/*}; n=${key#*/}
    [ "$t" = style ] && n=$(grep -hoE "<style name=\"[^\"]*\"" -r src/main/res/values* | sed 's/.*"\(.*\)"/\1/' | awk -v n="$n" '{s=$0; gsub(/\./,"_",s); if (s==n) print $0}' | head -1)
    [ "$t" = array ] && t=array
    echo "  <public type=\"$t\" name=\"$n\" id=\"$id\"/>"
  done < "$T/pins.txt"
  echo '</resources>'
} > "$T/res/values/public.xml"

# com.bytedance.gromore: no library, an R class the app-lock screens import (all the app's resources)
extra=$(IFS=:; echo "${packages[*]}"):com.bytedance.gromore
assets=()
[ -d src/main/assets ] && assets=(-A src/main/assets)
aapt package -f -m --auto-add-overlay --non-constant-id -M src/main/AndroidManifest.xml -I "$FRAMEWORK" \
  -S "$T/res" "${overlays[@]}" "${assets[@]}" --extra-packages "$extra" \
  -J "$T/gen" --output-text-symbols "$T" -F "$T/resources.ap_"

# library R classes are generated; the app's own R classes are the committed ones
(cd "$T/gen" && find . -name R.java ! -path './com/elvitro/*' -exec cp --parents {} ../../generated-sources/r/ \;)

# 3. every pinned name must have kept its committed id
awk '$1=="int" {print $2"/"$3, tolower($4)}' "$T/R.txt" | sort > "$T/linked.txt"
bad=$(join "$T/pins.txt" "$T/linked.txt" | awk '$2 != $3')
if [ -n "$bad" ]; then echo "android.sh: ids differ from the committed R classes (name committed linked):"; echo "$bad"; exit 1; fi

cat > target/test-classes/com/android/tools/test_config.properties <<EOF
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$PWD/$T/resources.ap_
android_custom_package=com.elvitro.works
EOF
