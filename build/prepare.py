#!/usr/bin/env python3
"""Build step run by Maven in generate-sources (see pom.xml).

1. Lays out the sources that are built: src/main/java less the files named in
   build/excluded.txt, into target/src-main.
2. Puts each unpacked AAR's classes.jar and libs/*.jar onto the class path (target/classes).
3. Links src/main/res, src/main/assets and every AAR's res with Debian's aapt against
   framework-res.apk: R.java for the app, for every package whose code reads R and for every
   AAR package, and the resource package that Robolectric loads (target/resources.ap_).
"""
import os, re, shutil, subprocess, sys, zipfile

ROOT = os.path.dirname(os.path.dirname(os.path.abspath(__file__)))
TARGET = os.path.join(ROOT, "target")
SRC = os.path.join(ROOT, "src", "main", "java")
OUT_SRC = os.path.join(TARGET, "src-main")
CLASSES = os.path.join(TARGET, "classes")
AARS = os.path.join(TARGET, "aars")
GEN_R = os.path.join(TARGET, "generated-sources", "r")
MANIFEST = os.path.join(ROOT, "src", "main", "AndroidManifest.xml")
RES = os.path.join(ROOT, "src", "main", "res")
ASSETS = os.path.join(ROOT, "src", "main", "assets")
FRAMEWORK = "/usr/share/android-framework-res/framework-res.apk"
MERGED_ASSETS = os.path.join(TARGET, "assets")


def excluded():
    names = set()
    with open(os.path.join(ROOT, "build", "excluded.txt"), encoding="utf-8") as f:
        for line in f:
            line = line.strip()
            if line and not line.startswith("#"):
                names.add(line.split()[0])
    return names


def lay_out_sources():
    skip = excluded()
    wanted = {}
    for d, _, files in os.walk(SRC):
        for name in files:
            rel = os.path.relpath(os.path.join(d, name), SRC)
            if rel not in skip:
                wanted[rel] = os.path.join(d, name)
    for d, _, files in os.walk(OUT_SRC):
        for name in files:
            path = os.path.join(d, name)
            if os.path.relpath(path, OUT_SRC) not in wanted:
                os.remove(path)
    for rel, src in wanted.items():
        dst = os.path.join(OUT_SRC, rel)
        st = os.stat(src)
        if os.path.exists(dst) and os.stat(dst).st_mtime == st.st_mtime and os.stat(dst).st_size == st.st_size:
            continue
        os.makedirs(os.path.dirname(dst), exist_ok=True)
        shutil.copy2(src, dst)
    return wanted


REACT_NATIVE = "0.59.10"


def fetch_react_native():
    """React Native 0.59.10 is served only by npm: its tgz holds the AAR (android/com/facebook/react/...).
    `npm pack` fetches it into target/npm; the AAR is copied to target/aar-files without its jni/
    (native libraries, 51 MB), so that it is unpacked and linked like the AARs that Maven copies."""
    import tarfile
    files = os.path.join(TARGET, "aar-files")
    out = os.path.join(files, "com.facebook.react.react-native-%s.aar" % REACT_NATIVE)
    if os.path.exists(out):
        return
    npm_dir = os.path.join(TARGET, "npm")
    os.makedirs(npm_dir, exist_ok=True)
    tgz = os.path.join(npm_dir, "react-native-%s.tgz" % REACT_NATIVE)
    if not os.path.exists(tgz):
        r = subprocess.run(["npm", "pack", "react-native@%s" % REACT_NATIVE, "--pack-destination", npm_dir],
                           capture_output=True, text=True)
        if r.returncode != 0 or not os.path.exists(tgz):
            sys.stderr.write(r.stdout + r.stderr)
            sys.exit("npm pack react-native@%s failed" % REACT_NATIVE)
    member = "package/android/com/facebook/react/react-native/{0}/react-native-{0}.aar".format(REACT_NATIVE)
    os.makedirs(files, exist_ok=True)
    with tarfile.open(tgz, "r:gz") as t:
        src = t.extractfile(member)
        with zipfile.ZipFile(src) as zin, zipfile.ZipFile(out + ".part", "w", zipfile.ZIP_DEFLATED) as zout:
            for info in zin.infolist():
                if not info.filename.startswith("jni/"):
                    zout.writestr(info, zin.read(info.filename))
    os.replace(out + ".part", out)


def aar_dirs():
    """Unpacks each AAR that Maven copied to target/aar-files into target/aars/<name>."""
    files = os.path.join(TARGET, "aar-files")
    dirs = []
    for name in sorted(os.listdir(files)) if os.path.isdir(files) else []:
        out = os.path.join(AARS, name[:-len(".aar")])
        if not os.path.isdir(out):
            with zipfile.ZipFile(os.path.join(files, name)) as z:
                z.extractall(out)
        dirs.append(out)
    return dirs


AAR_FILES_LIST = os.path.join(TARGET, "aar-classes.txt")


def unpack_aar_classes(aars):
    """Extracts the AARs' classes into target/classes and lists every file it puts there
    (target/aar-classes.txt), so that clean_compiled_classes can tell them from compiled ones."""
    os.makedirs(CLASSES, exist_ok=True)
    if not os.path.exists(AAR_FILES_LIST):
        for aar in aars:
            stamp = os.path.join(aar, ".on-classpath")
            if os.path.exists(stamp):
                os.remove(stamp)
    listed = open(AAR_FILES_LIST, "a", encoding="utf-8")
    for aar in aars:
        stamp = os.path.join(aar, ".on-classpath")
        if os.path.exists(stamp):
            continue
        jars = [os.path.join(aar, "classes.jar")]
        libs = os.path.join(aar, "libs")
        if os.path.isdir(libs):
            jars += [os.path.join(libs, j) for j in sorted(os.listdir(libs)) if j.endswith(".jar")]
        for jar in jars:
            if os.path.exists(jar):
                with zipfile.ZipFile(jar) as z:
                    for member in z.namelist():
                        if member.endswith(".class") or not member.endswith("/") and not member.startswith("META-INF/"):
                            z.extract(member, CLASSES)
                            listed.write(member + "\n")
        open(stamp, "w").close()
    listed.close()


def clean_compiled_classes():
    """Removes the classes of earlier compilations from target/classes (and Kotlin's own output
    folder), keeping the AARs' files: a class whose source was taken out of the build must not
    stay on the class path, where it would hide the errors of the files that use it."""
    if not os.path.exists(AAR_FILES_LIST):
        return
    keep = set()
    with open(AAR_FILES_LIST, encoding="utf-8") as f:
        for line in f:
            keep.add(os.path.normpath(line.strip()))
    shutil.rmtree(os.path.join(TARGET, "kotlin-classes"), ignore_errors=True)
    for d, _, files in os.walk(CLASSES):
        for name in files:
            rel = os.path.relpath(os.path.join(d, name), CLASSES)
            if rel not in keep:
                os.remove(os.path.join(d, name))


def package_of(manifest):
    with open(manifest, encoding="utf-8", errors="replace") as f:
        m = re.search(r'package\s*=\s*"([^"]+)"', f.read())
    return m.group(1) if m else None


def r_packages(sources):
    """Packages whose code reads R: imported X.R, or R used within its own package."""
    pkgs = set()
    for path in sources.values():
        with open(path, encoding="utf-8", errors="replace") as f:
            text = f.read()
        imported = re.findall(r'^import\s+([\w.]+)\.R\s*;?\s*$', text, re.M)
        pkgs.update(imported)
        if not imported and re.search(r'(?<![\w.])R\.(id|layout|string|drawable|color|dimen|style|styleable|mipmap|raw|anim|array|attr|xml|integer|bool|menu|font)\.', text):
            m = re.search(r'^package\s+([\w.]+)', text, re.M)
            if m:
                pkgs.add(m.group(1))
        pkgs.update(re.findall(r'(?<![\w])((?:com|cn|android\.support)\.[\w.]+)\.R\.(?:id|layout|string|drawable|color|dimen|style|styleable|mipmap|raw|anim|array|attr)\b', text))
    return pkgs


def merge_values(res_dirs):
    """Support and androidx libraries declare the same attributes with other formats: the first
    definition (in aapt's priority order) stays, later ones become references to it, and the
    <id> tag of newer libraries is written as aapt 1 reads it."""
    import xml.etree.ElementTree as ET
    defined = set()
    for res in res_dirs:
        for d in sorted(os.listdir(res)):
            if not d.startswith("values"):
                continue
            for name in sorted(os.listdir(os.path.join(res, d))):
                path = os.path.join(res, d, name)
                tree = ET.parse(path)
                root = tree.getroot()
                changed = False
                for parent in [root] + root.findall("declare-styleable"):
                    for el in list(parent):
                        if el.tag == "id":
                            el.tag, changed = "item", True
                            el.set("type", "id")
                        if el.tag != "attr" or el.get("name", "").startswith("android:"):
                            continue
                        full = el.get("format") is not None or len(el)
                        if not full:
                            continue
                        if el.get("name") in defined and res != RES:
                            changed = True
                            if parent is root:
                                parent.remove(el)
                            else:
                                el.attrib.pop("format", None)
                                for child in list(el):
                                    el.remove(child)
                        else:
                            defined.add(el.get("name"))
                if changed:
                    tree.write(path, encoding="utf-8", xml_declaration=True)


def merge_assets(sources):
    """target/assets: src/main/assets and robust.apkhash, the MD5 of what goes into the app (the
    built sources, the manifest, the resources and the assets), so that each build has its own."""
    import hashlib
    shutil.rmtree(MERGED_ASSETS, ignore_errors=True)
    shutil.copytree(ASSETS, MERGED_ASSETS)
    files = [(os.path.join("java", rel), path) for rel, path in sources.items()] + [("AndroidManifest.xml", MANIFEST)]
    for top, name in ((RES, "res"), (ASSETS, "assets")):
        for d, _, names in os.walk(top):
            files += [(os.path.join(name, os.path.relpath(os.path.join(d, n), top)), os.path.join(d, n)) for n in names]
    digest = hashlib.md5()
    for rel, path in sorted(files):
        digest.update(rel.encode("utf-8"))
        with open(path, "rb") as f:
            digest.update(f.read())
    with open(os.path.join(MERGED_ASSETS, "robust.apkhash"), "w") as f:
        f.write(digest.hexdigest())


def link_resources(sources, aars):
    app = package_of(MANIFEST)
    extra = set(r_packages(sources))
    res_dirs = [RES]
    # The support libraries' resources come first: the app's activities are support AppCompat ones,
    # and androidx's appcompat has layouts of the same names that inflate its own widget classes.
    for aar in sorted(aars, key=lambda a: not os.path.basename(a).startswith("com.android.support")):
        res = os.path.join(aar, "res")
        if os.path.isdir(res) and os.listdir(res):
            res_dirs.append(res)
        rtxt = os.path.join(aar, "R.txt")
        man = os.path.join(aar, "AndroidManifest.xml")
        if os.path.exists(man) and os.path.exists(rtxt) and os.path.getsize(rtxt) > 0:
            extra.add(package_of(man))
    extra.discard(app)
    extra.discard(None)
    stamp = os.path.join(AARS, ".values-merged")
    if not os.path.exists(stamp):
        merge_values([d for d in res_dirs if d != RES])
        open(stamp, "w").close()
    shutil.rmtree(GEN_R, ignore_errors=True)
    os.makedirs(GEN_R)
    cmd = ["aapt", "package", "-f", "-m", "--auto-add-overlay", "--no-version-vectors",
           "-M", MANIFEST, "-I", FRAMEWORK, "-J", GEN_R, "-F", os.path.join(TARGET, "resources.ap_"),
           "--extra-packages", ":".join(sorted(extra))]
    for d in res_dirs:
        cmd += ["-S", d]
    cmd += ["-A", MERGED_ASSETS]
    r = subprocess.run(cmd, capture_output=True, text=True)
    if r.returncode != 0:
        sys.stderr.write(r.stdout + r.stderr)
        sys.exit("aapt failed")
    config = os.path.join(TARGET, "test-classes", "com", "android", "tools")
    os.makedirs(config, exist_ok=True)
    with open(os.path.join(config, "test_config.properties"), "w") as f:
        f.write("android_merged_manifest=%s\n" % MANIFEST)
        f.write("android_merged_resources=%s\n" % RES)
        f.write("android_merged_assets=%s\n" % MERGED_ASSETS)
        f.write("android_resource_apk=%s\n" % os.path.join(TARGET, "resources.ap_"))
        f.write("android_custom_package=%s\n" % app)


def main():
    sources = lay_out_sources()
    fetch_react_native()
    aars = aar_dirs()
    unpack_aar_classes(aars)
    clean_compiled_classes()
    merge_assets(sources)
    link_resources(sources, aars)


if __name__ == "__main__":
    main()
