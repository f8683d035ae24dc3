#!/usr/bin/env python3
"""Android build steps that Maven has no plugin for; pom.xml runs this before compiling.

1. Fetches the libraries of tools/deps.txt (one `group:artifact:version[:aar] [test]` a line,
   taken without their transitive dependencies) through a nested Maven run, and unpacks their
   classes into target/classes (test ones into target/test-classes).
2. Rewrites the AARs' resources into what Debian's aapt v1 reads, and runs aapt over the app's
   and the libraries' resources: R.java (inner classes left open) and target/android/resources.ap_.
3. Writes one R per library package whose inner classes extend the app's, so library code finds
   its resource ids, and the Robolectric test config that points at the manifest and the apk.
Usage: android.py <project dir> <local Maven repository>
"""
import glob, os, re, shutil, subprocess, sys, zipfile

base, repo = sys.argv[1], sys.argv[2]
target = os.path.join(base, "target")
work = os.path.join(target, "android")
classes, test_classes = os.path.join(target, "classes"), os.path.join(target, "test-classes")
gen = os.path.join(target, "generated-sources", "r")
deps_file = os.path.join(base, "tools", "deps.txt")
stamp = os.path.join(work, "libs.done")
APP = "com.nortafen.contacts.sharing.app"
FRAMEWORK = "/usr/share/android-framework-res/framework-res.apk"


def fetch():
    deps = []
    for line in open(deps_file):
        parts = line.split()
        if not parts:
            continue
        g, a, v, *t = parts[0].split(":")
        deps.append("<dependency><groupId>%s</groupId><artifactId>%s</artifactId><version>%s</version>"
                    "<type>%s</type><scope>%s</scope><exclusions><exclusion><groupId>*</groupId>"
                    "<artifactId>*</artifactId></exclusion></exclusions></dependency>"
                    % (g, a, v, t[0] if t else "jar", parts[1] if len(parts) > 1 else "compile"))
    shutil.rmtree(work, ignore_errors=True)
    os.makedirs(work)
    pom = os.path.join(work, "deps.xml")
    with open(pom, "w") as f:
        f.write("<project><modelVersion>4.0.0</modelVersion><groupId>local</groupId>"
                "<artifactId>deps</artifactId><version>1</version><dependencies>%s</dependencies>"
                "</project>" % "".join(deps))
    subprocess.run(["mvn", "-q", "-B", "-f", pom, "-Dmaven.repo.local=" + repo,
                    "org.apache.maven.plugins:maven-dependency-plugin:3.8.1:copy-dependencies",
                    "-DoutputDirectory=" + os.path.join(work, "lib"),
                    "-Dmdep.useSubDirectoryPerScope=true"], check=True)


def unjar(data, dest):
    with zipfile.ZipFile(data) as z:
        for n in z.namelist():
            if n.endswith("/") or n == "module-info.class" or n.startswith("META-INF/versions/") \
                    or re.match(r"META-INF/.*\.(SF|RSA|DSA)$", n):
                continue
            out = os.path.join(dest, n)
            os.makedirs(os.path.dirname(out), exist_ok=True)
            content = z.read(n)
            # Service files of several jars add up instead of replacing each other.
            mode = "ab" if n.startswith("META-INF/services/") else "wb"
            with open(out, mode) as f:
                f.write(content + (b"\n" if mode == "ab" else b""))


def unpack():
    for scope, dest in (("compile", classes), ("test", test_classes)):
        for lib in sorted(glob.glob(os.path.join(work, "lib", scope, "*"))):
            if lib.endswith(".jar"):
                unjar(lib, dest)
                continue
            name = os.path.basename(lib)[:-4]
            aar = os.path.join(work, "aar", name)
            with zipfile.ZipFile(lib) as z:
                z.extractall(aar)
            for jar in [os.path.join(aar, "classes.jar")] + glob.glob(os.path.join(aar, "libs", "*.jar")):
                if os.path.exists(jar):
                    unjar(jar, dest)
            if scope == "compile":
                rewrite_res(os.path.join(aar, "res"))
            else:
                shutil.rmtree(os.path.join(aar, "res"), ignore_errors=True)
    open(stamp, "w").close()


def rewrite_res(res):
    if not os.path.isdir(res):
        return
    for d in os.listdir(res):
        m = re.search(r"-v(\d+)", d)
        if d.startswith("navigation") or (m and int(m.group(1)) >= 30):
            shutil.rmtree(os.path.join(res, d))
    macros = {}
    for f in glob.glob(os.path.join(res, "values*", "*.xml")):
        for name, value in re.findall(r'<macro name="([^"]+)">([^<]*)</macro>', open(f).read()):
            macros[name] = value
    for f in glob.glob(os.path.join(res, "*", "*.xml")):
        text = old = open(f, encoding="utf-8").read()
        for _ in range(3):
            text = re.sub(r"@macro/([\w.]+)", lambda m: macros[m.group(1)], text)
        text = re.sub(r'<macro name="[^"]+">[^<]*</macro>', "", text)
        text = re.sub(r'<id name="([^"]+)"\s*/>', r'<item type="id" name="\1"/>', text)
        text = re.sub(r'<id name="([^"]+)"\s*>\s*</id>', r'<item type="id" name="\1"/>', text)
        text = re.sub(r'<dimen name="([^"]+)">([\d.]+%)</dimen>', r'<item type="dimen" format="fraction" name="\1">\2</item>', text)
        text = re.sub(r'<attr name="android:lStar"[^/]*/>', '<attr name="android_lStar" format="float"/>', text)
        text = re.sub(r'\s(android|app):lStar="[^"]*"', "", text) if "/values" not in f else \
            re.sub(r'<item name="android:lStar">[^<]*</item>', "", text)
        text = re.sub(r'(<attr name="android:\w+")\s+format="[^"]*"', r"\1", text)
        text = re.sub(r'<attr format="[^"]*" (name="android:\w+")', r"<attr \1", text)
        text = re.sub(r'\s\w+:(navGraph|defaultNavHost)="[^"]*"', "", text)
        if os.path.basename(os.path.dirname(f)).startswith("layout"):
            text = re.sub(r'"@id/', '"@+id/', text)
        if text != old:
            with open(f, "w", encoding="utf-8") as out:
                out.write(text)


def aapt():
    aars = sorted(glob.glob(os.path.join(work, "aar", "*")))
    assets = os.path.join(work, "assets")
    shutil.rmtree(assets, ignore_errors=True)
    for src in [os.path.join(base, "src", "main", "assets")] + [os.path.join(a, "assets") for a in aars]:
        if os.path.isdir(src):
            shutil.copytree(src, assets, dirs_exist_ok=True)
    os.makedirs(assets, exist_ok=True)
    shutil.rmtree(gen, ignore_errors=True)
    os.makedirs(gen)
    cmd = ["aapt", "package", "-f", "-m", "--auto-add-overlay", "-M",
           os.path.join(base, "src", "main", "AndroidManifest.xml"), "-I", FRAMEWORK,
           "-S", os.path.join(base, "src", "main", "res")]
    for a in aars:
        if os.path.isdir(os.path.join(a, "res")):
            cmd += ["-S", os.path.join(a, "res")]
    cmd += ["-A", assets, "-J", gen, "-F", os.path.join(work, "resources.ap_")]
    if subprocess.run(cmd).returncode:
        sys.exit("aapt failed")
    r_java = os.path.join(gen, *APP.split("."), "R.java")
    text = open(r_java).read().replace("public static final class", "public static class")
    open(r_java, "w").write(text)
    kinds = set(re.findall(r"public static class (\w+)", text))
    for a in aars:
        r_txt, manifest = os.path.join(a, "R.txt"), os.path.join(a, "AndroidManifest.xml")
        if not os.path.exists(r_txt) or not os.path.exists(manifest):
            continue
        pkg = re.search(r'package="([^"]+)"', open(manifest).read()).group(1)
        used = sorted({l.split()[1] for l in open(r_txt) if l.strip()} & kinds)
        out = os.path.join(gen, *pkg.split("."), "R.java")
        if pkg == APP or not used or os.path.exists(out):
            continue
        os.makedirs(os.path.dirname(out), exist_ok=True)
        with open(out, "w") as f:
            f.write("package %s;\npublic final class R {\n" % pkg)
            for k in used:
                f.write("  public static final class %s extends %s.R.%s {}\n" % (k, APP, k))
            f.write("}\n")
    config = os.path.join(test_classes, "com", "android", "tools")
    os.makedirs(config, exist_ok=True)
    with open(os.path.join(config, "test_config.properties"), "w") as f:
        f.write("android_merged_manifest=%s\nandroid_resource_apk=%s\nandroid_custom_package=%s\n" % (
            os.path.join(base, "src", "main", "AndroidManifest.xml"),
            os.path.join(work, "resources.ap_"), APP))


if not os.path.exists(stamp) or os.path.getmtime(stamp) < os.path.getmtime(deps_file):
    fetch()
    unpack()
aapt()
