#!/usr/bin/env python3
"""Build step run by Maven in generate-sources (see pom.xml).

1. Unpacks each AAR that maven-dependency-plugin copied to target/aar: its classes.jar (and libs/*.jar)
   into target/classes, its res/ into target/aar-unpacked/<name>/res, with three edits that let
   Debian's older aapt read them.
2. Runs aapt over src/main/res and the libraries' res: R for the app and every library package,
   and target/resources.ap_ for Robolectric. This aapt knows no "navigation" resource type, so the
   navigation graphs are compiled as xml resources and R.navigation repeats their ids.
3. Writes com/android/tools/test_config.properties for Robolectric into target/test-classes.
4. Stages src/main/java, less the files listed in not-yet-built.txt, into target/staged-sources
   (both compilers read that folder).
"""
import os
import re
import shutil
import subprocess
import sys
import zipfile

BASE = os.path.dirname(os.path.dirname(os.path.abspath(__file__)))
TARGET = os.path.join(BASE, "target")
AAR_DIR = os.path.join(TARGET, "aar")
UNPACKED = os.path.join(TARGET, "aar-unpacked")
CLASSES = os.path.join(TARGET, "classes")
R_DIR = os.path.join(TARGET, "generated-sources", "r")
STAGED = os.path.join(TARGET, "staged-sources")
APK = os.path.join(TARGET, "resources.ap_")
MANIFEST = os.path.join(BASE, "src", "main", "AndroidManifest.xml")
APP_RES = os.path.join(BASE, "src", "main", "res")
STAGED_RES = os.path.join(TARGET, "res-staged")
FRAMEWORK = "/usr/share/android-framework-res/framework-res.apk"
PACKAGE = "com.branelor.solonia"


def patch_library_res(res):
    """The three edits to library files (never to the project's own) that aapt here needs."""
    for root, _, files in os.walk(res):
        for name in files:
            if not name.endswith(".xml"):
                continue
            path = os.path.join(root, name)
            with open(path, encoding="utf-8") as f:
                text = f.read()
            new = text
            if os.path.basename(root).startswith("values"):
                new = re.sub(r'<id name="([^"]+)"\s*/>', r'<item type="id" name="\1"/>', new)
                new = re.sub(r'<attr format="[^"]*" name="(android:[^"]+)"\s*/>', r'<attr name="\1"/>', new)
            if os.path.basename(root).startswith("layout"):
                new = new.replace('"@id/', '"@+id/')
            if new != text:
                with open(path, "w", encoding="utf-8") as f:
                    f.write(new)


def unpack_aars():
    res_dirs, packages = [], []
    os.makedirs(CLASSES, exist_ok=True)
    for aar in sorted(os.listdir(AAR_DIR)) if os.path.isdir(AAR_DIR) else []:
        if not aar.endswith(".aar"):
            continue
        out = os.path.join(UNPACKED, aar[:-4])
        stamp = os.path.join(out, ".done")
        if not os.path.exists(stamp):
            shutil.rmtree(out, ignore_errors=True)
            with zipfile.ZipFile(os.path.join(AAR_DIR, aar)) as z:
                z.extractall(out)
            if os.path.isdir(os.path.join(out, "res")):
                patch_library_res(os.path.join(out, "res"))
            open(stamp, "w").close()
        jars = [os.path.join(out, "classes.jar")]
        libs = os.path.join(out, "libs")
        if os.path.isdir(libs):
            jars += [os.path.join(libs, j) for j in sorted(os.listdir(libs)) if j.endswith(".jar")]
        for jar in jars:
            if os.path.exists(jar):
                with zipfile.ZipFile(jar) as z:
                    z.extractall(CLASSES)
        res = os.path.join(out, "res")
        if os.path.isdir(res) and os.listdir(res):
            res_dirs.append(res)
        if os.path.exists(os.path.join(out, "R.txt")):
            with open(os.path.join(out, "AndroidManifest.xml"), encoding="utf-8") as f:
                m = re.search(r'package="([^"]+)"', f.read())
            if m and m.group(1) not in packages and m.group(1) != PACKAGE:
                packages.append(m.group(1))
    return res_dirs, packages


def stage_app_res():
    """The app's res with navigation/ as xml/ and @navigation/ references as @xml/."""
    shutil.rmtree(STAGED_RES, ignore_errors=True)
    shutil.copytree(APP_RES, STAGED_RES)
    graphs = []
    nav = os.path.join(STAGED_RES, "navigation")
    if os.path.isdir(nav):
        os.makedirs(os.path.join(STAGED_RES, "xml"), exist_ok=True)
        for name in sorted(os.listdir(nav)):
            os.rename(os.path.join(nav, name), os.path.join(STAGED_RES, "xml", name))
            graphs.append(name[:-4])
        os.rmdir(nav)
    for root, _, files in os.walk(STAGED_RES):
        for name in files:
            if name.endswith(".xml"):
                path = os.path.join(root, name)
                with open(path, encoding="utf-8") as f:
                    text = f.read()
                if "@navigation/" in text:
                    with open(path, "w", encoding="utf-8") as f:
                        f.write(text.replace("@navigation/", "@xml/"))
    return graphs


def add_navigation_class(graphs):
    """R.navigation.<graph> with the id aapt gave the graph as R.xml.<graph>."""
    if not graphs:
        return
    path = os.path.join(R_DIR, *PACKAGE.split("."), "R.java")
    with open(path, encoding="utf-8") as f:
        text = f.read()
    xml_class = re.search(r"public static final class xml \{(.*?)\n    \}", text, re.S).group(1)
    lines = []
    for graph in graphs:
        m = re.search(r"public static final int " + re.escape(graph) + r"=(0x[0-9a-f]+);", xml_class)
        lines.append(f"        public static final int {graph}={m.group(1)};")
    cls = "    public static final class navigation {\n" + "\n".join(lines) + "\n    }\n"
    text = text.replace("public final class R {\n", "public final class R {\n" + cls, 1)
    with open(path, "w", encoding="utf-8") as f:
        f.write(text)


def run_aapt(res_dirs, packages):
    shutil.rmtree(R_DIR, ignore_errors=True)
    os.makedirs(R_DIR, exist_ok=True)
    graphs = stage_app_res()
    cmd = ["aapt", "package", "-f", "-m", "--auto-add-overlay", "-J", R_DIR, "-M", MANIFEST,
           "-S", STAGED_RES]
    for res in res_dirs:
        cmd += ["-S", res]
    cmd += ["-I", FRAMEWORK, "-F", APK]
    if packages:
        cmd += ["--extra-packages", ":".join(packages)]
    result = subprocess.run(cmd, capture_output=True, text=True)
    if result.returncode != 0:
        sys.stderr.write(result.stdout + result.stderr)
        sys.exit("aapt failed")
    add_navigation_class(graphs)


def write_test_config():
    folder = os.path.join(TARGET, "test-classes", "com", "android", "tools")
    os.makedirs(folder, exist_ok=True)
    with open(os.path.join(folder, "test_config.properties"), "w", encoding="utf-8") as f:
        f.write(f"android_resource_apk={APK}\n")
        f.write(f"android_merged_manifest={MANIFEST}\n")
        f.write(f"android_custom_package={PACKAGE}\n")


def stage_sources():
    src = os.path.join(BASE, "src", "main", "java")
    with open(os.path.join(BASE, "not-yet-built.txt"), encoding="utf-8") as f:
        skipped = {l.strip() for l in f if l.strip() and not l.startswith("#")}
    shutil.rmtree(STAGED, ignore_errors=True)
    for root, _, files in os.walk(src):
        for name in files:
            path = os.path.join(root, name)
            rel = os.path.relpath(path, src)
            if rel in skipped:
                continue
            dest = os.path.join(STAGED, rel)
            os.makedirs(os.path.dirname(dest), exist_ok=True)
            shutil.copy2(path, dest)


if __name__ == "__main__":
    dirs, pkgs = unpack_aars()
    run_aapt(dirs, pkgs)
    write_test_config()
    stage_sources()
