#!/usr/bin/env python3
"""Developer aid: compiles the build's subset strictly, as `mvn compile` does, into a private folder, so that
several people can check their files at once without touching target/classes. Run `mvn compile` once first
(it unpacks the AARs into target/aar-classes and writes target/cp.txt).

  python3 build/check.py                       the stand-ins (stubs/) and the listed subset (build/subset/*.txt)
  python3 build/check.py FILE...               the same plus these files (paths as in the lists; .java or .kt)
  python3 build/check.py --grow LIST [DIR...]  adds to build/subset/LIST every file under DIR (default: all of
                                               src/main/java) that compiles with the subset, to a fixed point
Errors go to stdout; exit 1 if any."""
import glob, os, re, shutil, subprocess, sys, tempfile

ROOT = os.path.dirname(os.path.dirname(os.path.abspath(__file__)))
JAVA = os.path.join(ROOT, "src/main/java")
TARGET = os.environ.get("CHECK_TARGET") or os.path.join(ROOT, "target")


def listed():
    """The subset's .java and .kt files, relative to src/main/java."""
    files = []
    for lst in sorted(glob.glob(os.path.join(ROOT, "build/subset/*.txt"))):
        for line in open(lst):
            line = line.strip()
            if line and not line.startswith("#"):
                files += [os.path.relpath(f, JAVA) for f in glob.glob(os.path.join(JAVA, line), recursive=True)]
    return sorted(set(files))


def classpath():
    cp = os.path.join(TARGET, "cp.txt")
    if not os.path.exists(cp):
        subprocess.run(["mvn", "-q", "dependency:build-classpath", "-DincludeScope=compile",
                        "-Dmdep.outputFile=" + cp], cwd=ROOT, check=True)
    return os.path.join(TARGET, "aar-classes") + ":" + open(cp).read().strip()


def javac(files, out, cp, proc=True):
    os.makedirs(out, exist_ok=True)
    argfile = os.path.join(out, "sources.txt")
    open(argfile, "w").write("\n".join(files))
    gen = os.path.join(out, "generated")
    os.makedirs(gen, exist_ok=True)
    cmd = ["javac", "-J-Xmx4g", "-nowarn", "-Xmaxerrs", "1000000", "-encoding", "UTF-8", "--release", "17",
           "-d", out, "-s", gen, "-cp", cp, "-implicit:none"] + ([] if proc else ["-proc:none"]) + ["@" + argfile]
    r = subprocess.run(cmd, capture_output=True, text=True)
    return r.returncode, r.stdout + r.stderr


def prepare(tmp):
    """R classes (private aapt run), the stand-ins and the React Native modules' sources (build/npm.sh) with the
    R classes; returns the class path for the subset."""
    r = os.path.join(tmp, "r")
    subprocess.run(["sh", os.path.join(ROOT, "build/aapt.sh"), ROOT, TARGET, r], check=True)
    cp = classpath()
    roots = [os.path.join(ROOT, "stubs")] + glob.glob(os.path.join(ROOT, ".npm-src/*/android/src/main/java")) \
        + glob.glob(os.path.join(ROOT, ".npm-src/*/android/*/src/main/java"))
    stubs = [os.path.join(dp, f) for root in roots for dp, _, fs in os.walk(root) for f in fs if f.endswith(".java")]
    rfiles = glob.glob(os.path.join(r, "**/R.java"), recursive=True)
    if stubs:
        code, out = javac(stubs + rfiles, os.path.join(tmp, "stubs"), cp, proc=False)
        if code:
            print(out)
            sys.exit(1)
        cp = os.path.join(tmp, "stubs") + ":" + cp
    return cp, rfiles


def kotlinc(kts, javas, out, cp):
    """Kotlin first, as in the build: the listed .kt files, resolving Java through the listed .java files only."""
    m2 = os.path.expanduser("~/.m2/repository/org/jetbrains/")
    kc = ":".join(glob.glob(m2 + p)[0] for p in [
        "kotlin/kotlin-compiler-embeddable/2.2.21/*.jar", "kotlin/kotlin-stdlib/2.2.21/kotlin-stdlib-2.2.21.jar",
        "kotlin/kotlin-script-runtime/2.2.21/*.jar", "kotlin/kotlin-reflect/1.6.10/*.jar",
        "kotlin/kotlin-daemon-embeddable/2.2.21/*.jar", "kotlinx/kotlinx-coroutines-core-jvm/1.8.0/*.jar",
        "annotations/13.0/*.jar"])
    r = subprocess.run(["java", "-Xmx4g", "-cp", kc, "org.jetbrains.kotlin.cli.jvm.K2JVMCompiler", "-no-reflect", "-no-stdlib",
                        "-Xnullability-annotations=@android.annotation:ignore",
                        "-Xnullability-annotations=@libcore.util:ignore",
                        "-Xnullability-annotations=@io.reactivex.annotations:ignore",
                        "-jvm-target", "17", "-nowarn", "-d", out, "-classpath", cp] + kts + javas,
                       capture_output=True, text=True)
    return r.returncode, r.stdout + r.stderr


def build(files, tmp, cp, rfiles):
    """Compiles the .kt then the .java files of this list; returns (code, output)."""
    kts = [os.path.join(JAVA, f) for f in files if f.endswith(".kt")]
    javas = [os.path.join(JAVA, f) for f in files if f.endswith(".java")]
    if kts:
        code, out = kotlinc(kts, javas + rfiles, os.path.join(tmp, "kotlin"), cp)
        if code:
            return code, out
        cp = os.path.join(tmp, "kotlin") + ":" + cp
    return javac(javas + rfiles, os.path.join(tmp, "classes"), cp)


def failing(output):
    return {os.path.relpath(m, JAVA) for m in re.findall(r"^(\S+\.(?:java|kt)):\d+(?::\d+)?: error:", output, re.M)
            if os.path.abspath(m).startswith(JAVA)}


def main(argv):
    tmp = tempfile.mkdtemp(prefix="check-")
    try:
        return run(argv, tmp)
    finally:
        shutil.rmtree(tmp, ignore_errors=True)


def run(argv, tmp):
    cp, rfiles = prepare(tmp)
    base = listed()
    if argv[:1] == ["--grow"]:
        lst, dirs = argv[1], argv[2:] or ["."]
        cands = set()
        for d in dirs:
            for dp, _, fs in os.walk(os.path.join(JAVA, d)):
                cands |= {os.path.relpath(os.path.join(dp, f), JAVA) for f in fs if f.endswith((".java", ".kt"))}
        cands -= set(base)
        while True:
            code, out = build(base + sorted(cands), tmp, cp, rfiles)
            bad = failing(out)
            if not code:
                break
            if not bad & cands:
                print(out)
                print("the listed subset itself does not compile")
                return 1
            cands -= bad
        path = os.path.join(ROOT, "build/subset", lst)
        old = [l.strip() for l in open(path)] if os.path.exists(path) else []
        open(path, "w").write("\n".join(sorted(set(old) | cands - {""})) + "\n")
        print(f"{len(cands)} files added to build/subset/{lst}")
        return 0
    extra = [a for a in argv if a not in base]
    code, out = build(base + extra, tmp, cp, rfiles)
    print(out, end="")
    return 1 if code else 0


if __name__ == "__main__":
    sys.exit(main(sys.argv[1:]))
