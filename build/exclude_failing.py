#!/usr/bin/env python3
"""Maintenance of build/excluded.txt: compiles, adds every first-commit source file that fails
to the list with its first error, and repeats until the build compiles. Run with --retry to
first take back every entry (to see which files compile now)."""
import os, re, subprocess, sys

ROOT = os.path.dirname(os.path.dirname(os.path.abspath(__file__)))
LIST = os.path.join(ROOT, "build", "excluded.txt")
SRC_MAIN = os.path.join(ROOT, "target", "src-main") + os.sep
ERR = re.compile(r'^\[ERROR\] (?:e: )?(?:file://)?(%s\S+?\.(?:kt|java))(?::\s*\((\d+), \d+\)|:\[(\d+),\d+\])\s*(.*)$' % re.escape(SRC_MAIN))


def read():
    entries = {}
    if os.path.exists(LIST):
        for line in open(LIST, encoding="utf-8"):
            if line.strip() and not line.startswith("#"):
                path, _, reason = line.strip().partition(" ")
                entries[path] = reason.strip()
    return entries


def write(entries):
    with open(LIST, "w", encoding="utf-8") as f:
        f.write("# First-commit sources (under src/main/java) not yet in the build, each with the first error it gives.\n")
        for path in sorted(entries):
            f.write("%s %s\n" % (path, entries[path]))


def main():
    entries = read()
    if "--retry" in sys.argv:
        # entries written by hand, in brackets, stay
        entries = {p: r for p, r in entries.items() if r.startswith("(")}
    while True:
        write(entries)
        out = subprocess.run(["mvn", "-o", "-q", "-B", "compile"], cwd=ROOT, capture_output=True, text=True).stdout
        failed = {}
        for line in out.splitlines():
            m = ERR.match(line)
            if m:
                rel = m.group(1)[len(SRC_MAIN):]
                failed.setdefault(rel, "line %s: %s" % (m.group(2) or m.group(3), m.group(4)[:160]))
        if not failed:
            if "BUILD FAILURE" in out or "[ERROR]" in out:
                print("\n".join([l for l in out.splitlines() if "[ERROR]" in l][:40]))
                sys.exit(1)
            print("compiles; %d files excluded" % len(entries))
            return
        print("excluding %d more" % len(failed), flush=True)
        entries.update(failed)


if __name__ == "__main__":
    main()
