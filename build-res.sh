#!/usr/bin/env bash
# Maven runs this: R and resources.ap_ from the AARs with Debian's aapt, then the view binding classes.
set -euo pipefail
T=target
rm -rf $T/aar $T/generated-sources/r $T/generated-sources/binding
mkdir -p $T/aar $T/classes $T/generated-sources/r $T/generated-sources/binding
res=() pkgs=()
for aar in $(tr ':' ' ' < $T/aars.txt); do
  d=$T/aar/$(basename "$aar" .aar)
  unzip -qo "$aar" -d "$d"
  for jar in "$d"/classes.jar "$d"/libs/*.jar; do
    [ -f "$jar" ] && unzip -qo "$jar" -d $T/classes
  done
  [ -d "$d/res" ] && res+=(-S "$d/res")
  pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" -A src/main/assets \
  -I /usr/share/android-framework-res/framework-res.apk --extra-packages "$(IFS=:; echo "${pkgs[*]}")" \
  -J $T/generated-sources/r -F $T/resources.ap_

# View binding: a field per view id, snake_case -> camelCase.
out=$T/generated-sources/binding/fenvozo/mine/craft/apps/databinding
mkdir -p $out
for layout in src/main/res/layout/*.xml; do
  name=$(basename "$layout" .xml)
  cls=$(echo "$name" | sed -E 's/(^|_)([a-z])/\U\2/g')Binding
  awk -v name="$name" -v cls="$cls" '
    /<[A-Za-z]/ { match($0, /<[A-Za-z.]+/); tag = substr($0, RSTART + 1, RLENGTH - 1)
                  if (tag !~ /\./) tag = (tag == "View" ? "android.view." : "android.widget.") tag }
    /android:id="@\+id\// { match($0, /@\+id\/[a-z_0-9]+/); id = substr($0, RSTART + 5, RLENGTH - 5)
                  field = id; while (match(field, /_[a-z0-9]/)) field = substr(field, 1, RSTART - 1) toupper(substr(field, RSTART + 1, 1)) substr(field, RSTART + 2)
                  fields = fields "    public final " tag " " field ";\n"; sets = sets "        " field " = root.findViewById(R.id." id ");\n" }
    END {
      print "package fenvozo.mine.craft.apps.databinding;\n\nimport android.view.LayoutInflater;\nimport android.view.View;\n\nimport fenvozo.mine.craft.apps.R;\n"
      print "public final class " cls " {\n    private final View root;\n" fields
      print "    private " cls "(View root) {\n        this.root = root;\n" sets "    }\n"
      print "    public View getRoot() {\n        return root;\n    }\n"
      print "    public static " cls " inflate(LayoutInflater inflater) {\n        return bind(inflater.inflate(R.layout." name ", null, false));\n    }\n"
      print "    public static " cls " bind(View view) {\n        return new " cls "(view);\n    }\n}"
    }' "$layout" > $out/$cls.java
done
