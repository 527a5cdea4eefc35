#!/usr/bin/env bash
# app: links every file of the first commit's source tree ($1) into $3, less the paths (relative to
# $1, one a line, '#' comments) listed in $2: the files that do not compile yet. kotlinc and javac
# compile $3.
set -euo pipefail
SRC=$(cd "$1" && pwd)
LIST=$2
OUT=$3
rm -rf "$OUT"
mkdir -p "$OUT"
declare -A skip=()
if [ -f "$LIST" ]; then
  while IFS= read -r line; do
    line=${line%%#*}
    line=${line%"${line##*[![:space:]]}"}
    [ -n "$line" ] && skip[$line]=1
  done < "$LIST"
fi
n=0
left=0
while IFS= read -r f; do
  if [ -n "${skip[$f]:-}" ]; then left=$((left + 1)); continue; fi
  mkdir -p "$OUT/$(dirname "$f")"
  ln -s "$SRC/$f" "$OUT/$f"
  n=$((n + 1))
done < <(cd "$SRC" && find . -type f \( -name '*.java' -o -name '*.kt' \) | sed 's|^\./||' | sort)
echo "sources: $n files compiled, $left left out (build/left-out.txt)"
