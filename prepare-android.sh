#!/bin/sh
# Called by exec-maven-plugin in generate-sources: prepare-android.sh ${project.basedir} ${project.build.directory}
# 1. unzips every AAR that maven-dependency-plugin copied to target/aar-files (compile) and target/test-aar-files (test)
#    into target/aars/NAME, and each AAR's classes.jar (+ libs/*.jar) into target/classes or target/test-classes;
# 2. runs Debian's aapt over src/main/res plus every AAR's res: R.java for the app and each library -> target/generated-sources/r,
#    packaged resources + binary manifest -> target/resources.ap_ (read by Robolectric).
set -eu
B=$1; T=$2
AAPT=${AAPT:-aapt}
FRAMEWORK_RES=${FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}
for t in "$AAPT" unzip; do
  command -v "$t" >/dev/null || { echo "$t not found: apt-get install -y aapt android-framework-res unzip" >&2; exit 1; }
done
[ -f "$FRAMEWORK_RES" ] || { echo "$FRAMEWORK_RES not found: apt-get install -y android-framework-res" >&2; exit 1; }

rm -rf "$T/aars"; mkdir -p "$T/aars" "$T/classes" "$T/test-classes"
unpack() {  # unpack AARDIR CLASSESDIR
  for aar in "$1"/*.aar; do
    [ -e "$aar" ] || continue
    d=$T/aars/$(basename "$aar" .aar)
    unzip -qo "$aar" -d "$d"
    for j in "$d/classes.jar" "$d"/libs/*.jar; do
      if [ -f "$j" ]; then unzip -qo "$j" -d "$2"; fi
    done
  done
}
unpack "$T/aar-files" "$T/classes"
unpack "$T/test-aar-files" "$T/test-classes"

GEN=$T/generated-sources/r
rm -rf "$GEN"; mkdir -p "$GEN"
set -- -S "$B/src/main/res"             # first -S wins on conflicts: the app overrides libraries
PKGS=""
for f in "$T"/aar-files/*.aar; do
  d=$T/aars/$(basename "$f" .aar)
  if [ -d "$d/res" ]; then set -- "$@" -S "$d/res"; fi
  if [ -s "$d/R.txt" ]; then              # only libraries with resources read an R class of their own
    PKGS="$PKGS:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -n1)"
  fi
done
PKGS=$(echo "${PKGS#:}" | tr ':' '\n' | sort -u | paste -sd: -)
if [ -d "$B/src/main/assets" ]; then set -- "$@" -A "$B/src/main/assets"; fi
set -x
"$AAPT" package -f -m --auto-add-overlay \
  -M "$B/src/main/AndroidManifest.xml" \
  -I "$FRAMEWORK_RES" \
  -J "$GEN" -F "$T/resources.ap_" \
  --extra-packages "$PKGS" \
  "$@"
# the checked-in com/syteza/wtalk/Manifest.java is the manifest class of this project; aapt's copy would duplicate it
rm -f "$GEN/com/syteza/wtalk/Manifest.java"
