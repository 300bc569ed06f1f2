#!/usr/bin/env bash
# Links the compiled list (the parts of src/main/java that are in the build) into one source
# root that kapt, kotlinc and javac all read.
# Usage: source-set.sh SRC_DIR OUT_DIR "path path !path ..."
#   path: a folder or a .java/.kt file relative to SRC_DIR; "!path" leaves it out again.
set -euo pipefail
src=$1 out=$2 list=${3:-}
rm -rf "$out"; mkdir -p "$out"
inc=() exc=()
for p in $list; do
  case $p in
    !*) exc+=("${p#!}") ;;
    *) inc+=("$p") ;;
  esac
done
[ ${#inc[@]} -eq 0 ] && exit 0
cd "$src"
for p in "${inc[@]}"; do
  [ -e "$p" ] || { echo "source-set: $p not found" >&2; exit 1; }
  find "$p" -type f \( -name '*.java' -o -name '*.kt' \)
done | sort -u | while read -r f; do
  # kapt writes the ARouter injectors again; the checked-in copies would stand twice
  case $f in *'$$ARouter$$Autowired.java') continue ;; esac
  for e in "${exc[@]+"${exc[@]}"}"; do
    case $f in "$e"|"$e"/*) continue 2 ;; esac
  done
  mkdir -p "$out/$(dirname "$f")"
  ln -s "$src/$f" "$out/$f"
done
echo "source-set: $(find "$out" -type l | wc -l) files from $src"
