#!/usr/bin/env python3
"""Writes the .kt files of build/subset/*.txt into pom.xml's Kotlin <sourceDirs> (kotlin-maven-plugin takes no list file)."""
import glob, os, re
root = os.path.dirname(os.path.dirname(os.path.abspath(__file__)))
kts = sorted({l.strip() for f in glob.glob(os.path.join(root, "build/subset/*.txt")) for l in open(f) if l.strip().endswith(".kt")})
pom = open(os.path.join(root, "pom.xml")).read()
dirs = "".join(f"\n                <sourceDir>${{java.src}}/{k}</sourceDir>" for k in kts) or "\n                <sourceDir>${r.dir}</sourceDir>"
pom = re.sub(r"(<sourceDirs>).*?(\n\s*</sourceDirs>)", lambda m: m.group(1) + dirs + m.group(2), pom, count=1, flags=re.S)
open(os.path.join(root, "pom.xml"), "w").write(pom)
