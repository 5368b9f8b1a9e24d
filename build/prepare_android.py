#!/usr/bin/env python3
"""Does what the Android Gradle plugin would do before compiling, for the Maven build.

1. Links the sources of src/main/java that are in the build (all but the files named in pom.xml's
   build.excluded) into target/generated-sources/app.
2. Unpacks each AAR's classes.jar and libs/*.jar (copied to target/aars by maven-dependency-plugin)
   into target/classes, test-only AARs into target/test-classes.
3. Runs Debian's aapt on the app's manifest, res and assets plus each library's res, which gives R
   for every package and the resource APK that Robolectric loads.
4. Writes com/android/tools/test_config.properties, through which Robolectric finds the app.
"""
import glob
import io
import os
import re
import shutil
import subprocess
import sys
import zipfile

ROOT = os.path.dirname(os.path.dirname(os.path.abspath(__file__)))
TARGET = os.path.join(ROOT, "target")
FRAMEWORK = "/usr/share/android-framework-res/framework-res.apk"
APP_PACKAGE = "com.jalsavan.whiteboard"
OWN_PACKAGES = ["com.common.module", "com.module"]
LSTAR = 0x01010647
MAX_API = 29


def link_sources(excluded):
    src = os.path.join(ROOT, "src", "main", "java")
    out = os.path.join(TARGET, "generated-sources", "app")
    shutil.rmtree(out, ignore_errors=True)
    for folder, _, files in os.walk(src):
        for name in files:
            path = os.path.join(folder, name)
            rel = os.path.relpath(path, src)
            if rel in excluded:
                continue
            dest = os.path.join(out, rel)
            os.makedirs(os.path.dirname(dest), exist_ok=True)
            os.symlink(path, dest)


def unpack_jar(data, dest):
    with zipfile.ZipFile(io.BytesIO(data)) as jar:
        for entry in jar.namelist():
            keep = entry.endswith(".class") or entry.endswith(".kotlin_module")
            if keep and not entry.startswith("META-INF/versions/"):
                jar.extract(entry, dest)


def unpack_aars(kind, dest, skip=()):
    """Unpacks the AARs of target/aars/<kind> into dest; returns {name: (package, res folder)}."""
    libraries = {}
    for aar in sorted(glob.glob(os.path.join(TARGET, "aars", kind, "*.aar"))):
        name = os.path.basename(aar)[:-4]
        if name in skip:
            continue
        with zipfile.ZipFile(aar) as z:
            names = z.namelist()
            for entry in names:
                if entry == "classes.jar" or (entry.startswith("libs/") and entry.endswith(".jar")):
                    unpack_jar(z.read(entry), dest)
            manifest = z.read("AndroidManifest.xml").decode("utf-8")
            package = re.search(r'package="([^"]+)"', manifest).group(1)
            res = None
            if any(e.startswith("res/") and not e.endswith("/") for e in names):
                res = os.path.join(TARGET, "libres", name, "res")
                shutil.rmtree(os.path.dirname(res), ignore_errors=True)
                for entry in names:
                    if entry.startswith("res/") and not entry.endswith("/"):
                        z.extract(entry, os.path.dirname(res))
                rewrite_library_res(res)
        libraries[name] = (package, res)
    return libraries


def rewrite_library_res(res):
    """Makes a library's res readable by aapt (API 29)."""
    for folder in os.listdir(res):
        m = re.search(r"-v(\d+)(-|$)", folder)
        if m and int(m.group(1)) > MAX_API:
            shutil.rmtree(os.path.join(res, folder))
    macros = {}
    files = glob.glob(os.path.join(res, "*", "*.xml"))
    for path in files:
        text = open(path, encoding="utf-8").read()
        for name, value in re.findall(r'<macro name="([^"]+)">([^<]*)</macro>', text):
            macros[name] = value.strip()
    for path in files:
        text = open(path, encoding="utf-8").read()
        text = re.sub(r'\s*<macro name="[^"]+">[^<]*</macro>', "", text)
        text = re.sub(r"@macro/([A-Za-z0-9_.]+)", lambda m: macros[m.group(1)], text)
        text = re.sub(r'<id name="([^"]+)"\s*/>', r'<item type="id" name="\1"/>', text)
        text = re.sub(r'<id name="([^"]+)">\s*</id>', r'<item type="id" name="\1"/>', text)
        text = re.sub(r'<dimen name="([^"]+)">([^<]*%[^<]*)</dimen>',
                      r'<item type="dimen" name="\1">\2</item>', text)
        text = text.replace('"@id/', '"@+id/')
        text = re.sub(r'\s*<item name="android:lStar">[^<]*</item>', "", text)
        text = re.sub(r'\s*android:lStar="[^"]*"', "", text)
        text = re.sub(r"<declare-styleable[^>]*>.*?</declare-styleable>", clean_styleable, text, flags=re.S)
        open(path, "w", encoding="utf-8").write(text)


def clean_styleable(match):
    seen = set()
    parts = []
    for attr in re.split(r"(?=<attr\b)", match.group(0)):
        m = re.match(r'<attr\b[^>]*?\bname="([^"]+)"', attr)
        if m:
            name = m.group(1)
            if name == "android:lStar" or name in seen:
                attr = re.sub(r"<attr\b[^>]*/>|<attr\b[^>]*>.*?</attr>", "", attr, count=1, flags=re.S)
            elif name.startswith("android:"):
                attr = re.sub(r'^(<attr\b[^>]*?)\s+format="[^"]*"', r"\1", attr, count=1)
            seen.add(name)
        parts.append(attr)
    return "".join(parts)


def run_aapt(libraries):
    out_r = os.path.join(TARGET, "generated-sources", "r")
    shutil.rmtree(out_r, ignore_errors=True)
    os.makedirs(out_r)
    os.makedirs(os.path.join(TARGET, "android"), exist_ok=True)
    packages = OWN_PACKAGES + sorted({p for p, _ in libraries.values()} - {APP_PACKAGE})
    cmd = ["aapt", "package", "-f", "-m", "--auto-add-overlay",
           "-M", os.path.join(ROOT, "src", "main", "AndroidManifest.xml"),
           "-S", os.path.join(ROOT, "src", "main", "res")]
    for _, res in libraries.values():
        if res:
            cmd += ["-S", res]
    assets = os.path.join(ROOT, "src", "main", "assets")
    if os.path.isdir(assets):
        cmd += ["-A", assets]
    cmd += ["-I", FRAMEWORK, "-J", out_r, "--extra-packages", ":".join(packages),
            "-F", os.path.join(TARGET, "android", "resources.ap_"), "-0", "arsc"]
    subprocess.run(cmd, check=True)
    for path in glob.glob(os.path.join(out_r, "**", "R.java"), recursive=True):
        restore_lstar(path)


def restore_lstar(path):
    """Puts android:lStar back into R.styleable.ColorStateListItem, sorted, with its index."""
    text = open(path, encoding="utf-8").read()
    m = re.search(r"public static final int\[\] ColorStateListItem = \{([^}]*)\};", text)
    if not m or "ColorStateListItem_android_lStar" in text:
        return
    old = [int(v, 16) for v in re.findall(r"0x[0-9a-fA-F]+", m.group(1))]
    new = sorted(old + [LSTAR])
    values = ", ".join("0x%08x" % v for v in new)
    text = text.replace(m.group(0), "public static final int[] ColorStateListItem = {\n            %s\n        };" % values)

    def reindex(im):
        value = old[int(im.group(2))]
        return "%s%d;" % (im.group(1), new.index(value))

    text = re.sub(r"(public static (?:final )?int ColorStateListItem_\w+ = )(\d+);", reindex, text)
    text = text.replace("public static int ColorStateListItem_alpha",
                        "public static int ColorStateListItem_android_lStar = %d;\n        public static int ColorStateListItem_alpha" % new.index(LSTAR), 1) \
        if "public static int ColorStateListItem_alpha" in text else \
        text.replace("public static final int ColorStateListItem_alpha",
                     "public static final int ColorStateListItem_android_lStar = %d;\n        public static final int ColorStateListItem_alpha" % new.index(LSTAR), 1)
    open(path, "w", encoding="utf-8").write(text)


def write_test_config():
    folder = os.path.join(TARGET, "test-classes", "com", "android", "tools")
    os.makedirs(folder, exist_ok=True)
    with open(os.path.join(folder, "test_config.properties"), "w") as f:
        f.write("android_merged_manifest=%s\n" % os.path.join(ROOT, "src", "main", "AndroidManifest.xml"))
        f.write("android_resource_apk=%s\n" % os.path.join(TARGET, "android", "resources.ap_"))
        f.write("android_custom_package=%s\n" % APP_PACKAGE)


def main():
    excluded = set(" ".join(sys.argv[1:]).split())
    link_sources(excluded)
    main_libs = unpack_aars("main", os.path.join(TARGET, "classes"))
    unpack_aars("test", os.path.join(TARGET, "test-classes"), skip=set(main_libs))
    run_aapt(main_libs)
    write_test_config()


if __name__ == "__main__":
    main()
