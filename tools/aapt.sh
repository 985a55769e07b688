#!/bin/sh
# Runs Debian's aapt (aapt 1) over src/main/res with the AARs' res/ folders as overlays, and packs src/main/assets
# with the AARs' assets. It writes R.java for
# the app package, for each R package that the sources use (given) and for each AAR's own package, and the
# resource package (.ap_) that Robolectric loads.
# aapt 1 predates three forms that newer AARs write, so each AAR's res/ is first copied with them rewritten in
# the older form: <id name=".."/> as <item type="id" ..>, a format on a framework attribute dropped, and each
# <macro> put in place of its @macro/ references, an id named before it is declared given as @+id/, a fraction
# dimension written as an item of format fraction, and the
# attribute android:lStar and the folders for Android 11 and later (whose framework resources aapt 1 does not know) left out. The AARs named in aar-res-skip.txt add no res (why: there).
# usage: aapt.sh <framework-res.apk> <unzipped aars> <R.java dir> <.ap_ file> <R packages, colon-separated>
set -e
fw=$1; aars=$2; gen=$3; apk=$4; pkgs=$5
fixed=$aars/../aar-res
skip=" $(grep -v '^#' "$(dirname "$0")/aar-res-skip.txt" | cut -d' ' -f1 | tr '\n' ' ') "
overlays=""
assets=""
for d in "$aars"/*; do
  n=$(basename "$d")
  # the AAR's assets (such as ThreeTenABP's time-zone data), which the app's build packs with its own
  [ -d "$fixed/$n.assets" ] || { mkdir -p "$fixed/$n.assets"; unzip -qo "$aars/../aar/$n.aar" 'assets/*' -d "$fixed/$n.assets" 2>/dev/null || true; }
  [ -d "$fixed/$n.assets/assets" ] && assets="$assets -A $fixed/$n.assets/assets"
  [ -d "$d/res" ] || continue
  case "$skip" in *" $n "*) continue ;; esac
  if [ ! -d "$fixed/$n" ]; then
    mkdir -p "$fixed/$n.tmp" && cp -r "$d/res" "$fixed/$n.tmp/"
    sed -n 's|.*<macro name="\([^"]*\)">\(.*\)</macro>.*|s#@macro/\1\\([<"]\\)#\2\\1#g|p' "$fixed/$n.tmp"/res/values/values.xml \
      > "$fixed/$n.tmp/macros.sed" 2>/dev/null || true
    rm -rf "$fixed/$n.tmp"/res/*-v3[0-9] "$fixed/$n.tmp"/res/*-v3[0-9]-* 2>/dev/null || true
    find "$fixed/$n.tmp/res" -name '*.xml' -exec sed -i -f "$fixed/$n.tmp/macros.sed" \
      -e 's|<id name=|<item type="id" name=|' -e 's|<attr format="[a-z|]*" name="android:|<attr name="android:|' \
      -e '/<macro name=/d' -e 's|"@id/|"@+id/|g' \
      -e '/<attr name="android:lStar"\/>/d' -e 's|<dimen name="\([^"]*\)">\([0-9.]*%\)</dimen>|<item name="\1" type="dimen" format="fraction">\2</item>|' {} +
    mv "$fixed/$n.tmp" "$fixed/$n"
  fi
  overlays="$overlays -S $fixed/$n/res"
  p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -n 1)
  [ -n "$p" ] && pkgs="$pkgs:$p"
done
rm -rf "$gen"; mkdir -p "$gen"
aapt package -f -m --auto-add-overlay --no-version-vectors -M src/main/AndroidManifest.xml -S src/main/res \
  $([ -d src/main/assets ] && echo -A src/main/assets) $assets \
  $overlays -I "$fw" -J "$gen" -F "$apk"
appPkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' src/main/AndroidManifest.xml | head -n 1)
app="$gen/$(echo "$appPkg" | tr . /)/R.java"
# android:lStar (Android 12) is not in aapt's framework: core's ColorStateListItem reads its own lStar there.
# The inner classes lose final, so that each other R package's R can extend them: one R of the app package
# holds every value, and e.g. androidx.core.R.string.x resolves to it (at compile and at run time).
sed -i -e 's|^\( *public static final int ColorStateListItem_\)lStar\( *= *[0-9]*;\)|&\n\1android_lStar\2|' \
  -e 's|public static final class \([a-z]*\) {|public static class \1 {|' "$app"
types=$(sed -n 's/^ *public static class \([a-z]*\) {/\1/p' "$app")
for p in $(echo "$pkgs" | tr ':' ' ' | sort -u); do
  [ "$p" = "$appPkg" ] && continue
  d="$gen/$(echo "$p" | tr . /)"; mkdir -p "$d"
  { echo "package $p;"; echo "public final class R {"
    for t in $types; do echo "  public static class $t extends $appPkg.R.$t {}"; done
    echo "}"; } > "$d/R.java"
done
# ButterKnife's R2 (what its Gradle plugin generates): R's values as constants, for each package whose R2 the
# sources import.
for p in $(grep -rhoE '^import [a-z0-9_.]+\.R2;?$' src/main/java | sed 's/^import //; s/;$//; s/\.R2$//' | sort -u); do
  d="$gen/$(echo "$p" | tr . /)"; mkdir -p "$d"
  sed -e "s/^package .*;/package $p;/" -e 's/^public final class R {/public final class R2 {/' "$app" > "$d/R2.java"
done
# The hand-kept fragments of generated R classes (src/main/java/**/R$styleable*.java, out of the build) hold
# int[] arrays of attribute ids that code reads by index: their fields join R.styleable of their package (see
# RStyleableFragments.java). Their ids stay as the code holds them: aapt 1 cannot pin attrs at 0x7f04xxxx.
java "$(dirname "$0")/RStyleableFragments.java" "$gen" "$appPkg" src/main/java
