#!/usr/bin/env python3
"""Computes the list of sources left out of the build (pom.xml, property left.out).

Keeps the list's first section (copies and classes that stay out), then compiles what is not
on the list, adds every source with an error and every source that imports one of those, and
again, until the build compiles; then writes that second section into pom.xml.
Run from the project's root: python3 tools/left_out.py [build folder, default /tmp/build-left-out]
"""
import os, re, subprocess, sys

ROOT = "src/main/java/com/seldafen/haitao/"
MARK = "# don't compile yet (tools/left_out.py)"
build = sys.argv[1] if len(sys.argv) > 1 else "/tmp/build-left-out"
pom = open("pom.xml", encoding="utf-8").read()
m = re.search(r"(<left\.out>)(.*?)(</left\.out>)", pom, re.S)
head = m.group(2).split(MARK)[0]
keep = [l.strip() for l in head.splitlines() if l.strip() and not l.strip().startswith("#")]
sources = []
for d, _, fs in os.walk(ROOT):
    sources += [os.path.join(d, f)[len(ROOT):] for f in fs if f.endswith((".java", ".kt"))]


def kept(s):
    return any(s == k or (k.endswith("/") and s.startswith(k)) for k in keep)


def fqcn(path):
    return "com.seldafen.haitao." + path.rsplit(".", 1)[0].replace("/", ".")


imports = {}
for s in sources:
    text = open(ROOT + s, encoding="utf-8", errors="replace").read()
    imports[s] = set(re.findall(r"^\s*import\s+(?:static\s+)?(com\.seldafen\.haitao\.[\w.]+)", text, re.M))
out = {s for s in sources if kept(s)}

while True:
    # an import of a class that is out, or of a member of it, is an error too
    changed = True
    while changed:
        changed = False
        out_classes = {fqcn(s) for s in out}
        for s in sources:
            if s not in out and any(i in out_classes or i.rsplit(".", 1)[0] in out_classes for i in imports[s]):
                out.add(s)
                changed = True
    rest = sorted(s for s in out if not kept(s))
    listing = head.rstrip() + "\n" + MARK + "\n" + "\n".join(rest)
    r = subprocess.run(["mvn", "-B", "-o", "compile", "-Dbuild.dir=" + build, "-Dleft.out=" + listing,
                        "-Dcompile.failOnError=false"], capture_output=True, text=True)
    errs = set(re.findall(r"^\[ERROR\] \S*?/(?:sources|src/main/java)/com/seldafen/haitao/(\S+?\.(?:java|kt))", r.stdout, re.M))
    if "BUILD FAILURE" in r.stdout and not errs:
        sys.exit("left_out: the build failed before compiling:\n" + r.stdout[-3000:])
    print(f"left_out: {len(out)} out, {len(errs)} more with errors", flush=True)
    if not errs:
        break
    out |= errs

body = head.rstrip() + "\n            " + MARK + "\n" + "".join(f"            {l}\n" for l in rest) + "        "
pom = pom[:m.start(2)] + body + pom[m.end(2):]
open("pom.xml", "w", encoding="utf-8").write(pom)
print(f"left_out: {len(out)} of {len(sources)} sources left out, {len(rest)} of them until they compile")
