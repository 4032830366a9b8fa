#!/bin/bash
# Runs Debian's aapt (v1) over the app's res plus the res folders of every unpacked AAR.
# Called by exec-maven-plugin in generate-sources:
#   aapt.sh <app manifest> <app res dir> <unpacked aar root> <build dir> <app package> [library res dir]
# The library res dir (stubs/libs/res) comes after the app's and before the AARs'.
# Produces
#   <build dir>/generated-sources/r/**/R.java  R for the app package and for the package of every
#                                              AAR that has resources (same ids as the app, like
#                                              AGP's final R classes); AAPT_EXTRA_PACKAGES=a:b adds more
#   <build dir>/android/resources.ap_          compiled resources + manifest, for Robolectric
#   <build dir>/android/assets                 merged assets (the app's src/main/assets and the AARs')
set -euo pipefail
manifest=$1; appres=$2; aars=$3; out=$4; pkg=$5; libres=${6:-}
framework=${AAPT_FRAMEWORK_APK:-/usr/share/android-framework-res/framework-res.apk}
aapt=${AAPT:-/usr/bin/aapt}
for f in "$aapt" "$framework"; do
  [ -e "$f" ] || { echo "aapt.sh: $f is missing (apt-get install aapt android-framework-res)" >&2; exit 1; }
done

gen=$out/generated-sources/r
apk=$out/android/resources.ap_
assets=$out/android/assets
rm -rf "$gen" "$assets"; mkdir -p "$gen" "$assets" "$(dirname "$apk")"

res_args=(-S "$appres")          # first -S wins on duplicates: the app overrides libraries
if [ -n "$libres" ] && [ -d "$libres" ]; then res_args+=(-S "$libres"); fi
extra=()
shopt -s nullglob
if [ -d "$(dirname "$manifest")/assets" ]; then cp -r "$(dirname "$manifest")/assets/." "$assets/"; fi
for d in "$aars"/*/; do
  d=${d%/}
  if [ -d "$d/assets" ]; then cp -r "$d/assets/." "$assets/"; fi
  # only AARs with resources get an R class: the others' classes reference no R of their own
  if [ -d "$d/res" ] && [ -n "$(find "$d/res" -type f -print -quit)" ]; then
    res_args+=(-S "$d/res")
    p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -n1)
    if [ -n "$p" ] && [ "$p" != "$pkg" ]; then extra+=("$p"); fi
  fi
done
if [ -n "${AAPT_EXTRA_PACKAGES:-}" ]; then IFS=: read -r -a more <<< "$AAPT_EXTRA_PACKAGES"; extra+=("${more[@]}"); fi
extra_csv=$(printf '%s\n' "${extra[@]}" | sort -u | paste -sd: -)

set -x
"$aapt" package -f -m --auto-add-overlay --no-version-vectors \
  -M "$manifest" "${res_args[@]}" -A "$assets" \
  -I "$framework" \
  -J "$gen" --custom-package "$pkg" ${extra_csv:+--extra-packages "$extra_csv"} \
  -F "$apk"
