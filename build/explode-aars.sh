#!/usr/bin/env bash
# android-deps: explode the classes of every AAR in $1 (classes.jar and libs/*.jar) into $2.
set -euo pipefail
# extract zip $1 into dir $2 (unzip is much faster than the JDK's jar tool, which is the fallback)
extract() {
  if command -v unzip >/dev/null; then unzip -qo "$1" -d "$2"; else (cd "$2" && jar xf "$1"); fi
}
AARS=$(cd "$1" && pwd)
mkdir -p "$2"
OUT=$(cd "$2" && pwd)
tmp=$(mktemp -d)
trap 'rm -rf "$tmp"' EXIT
n=0
for aar in "$AARS"/*.aar; do
  [ -e "$aar" ] || continue
  rm -rf "$tmp"/*
  extract "$aar" "$tmp"
  for jar in "$tmp"/classes.jar "$tmp"/libs/*.jar; do
    [ -e "$jar" ] || continue
    extract "$jar" "$OUT"
  done
  n=$((n + 1))
done
rm -f "$OUT/META-INF/MANIFEST.MF"
echo "explode-aars: $n AARs -> $OUT"
