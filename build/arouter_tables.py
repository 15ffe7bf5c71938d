#!/usr/bin/env python3
"""Writes the ARouter route tables (ARouter$$Root$$<module>, ARouter$$Providers$$<module>,
ARouter$$Group$$<group> in com.alibaba.android.arouter.routes) in the shape ARouter 1.5.2's
annotation processor generates, for every @Route class that the build compiles.

Run after a successful `mvn -o -q -B compile`: it reads the built sources (target/src-main) for the
@Route paths and the compiled classes (target/classes) for each class's route type, the provider
interfaces it implements and its @Autowired fields. Classes not built are left out, so every table
names built classes only. Modules are told by package (MODULES below); packages of the older app
versions in the tree get no routes.
"""
import os, re, struct, sys

ROOT = os.path.dirname(os.path.dirname(os.path.abspath(__file__)))
SRC = os.path.join(ROOT, "target", "src-main")
CLASSES = os.path.join(ROOT, "target", "classes")
OUT = os.path.join(ROOT, "src", "main", "java", "com", "alibaba", "android", "arouter", "routes")

# package prefix -> ARouter module name (the processor's AROUTER_MODULE_NAME)
MODULES = [
    ("com.obtenia.vestframework.", "vestframwork"),
    ("com.welreno.user.", "user"),
    ("com.obtenia.confide.", "confide"),
    ("com.welreno.tests.", "tests"),
    ("com.welreno.consultant.", "consultant"),
]
# routes that the first commit's tables name for classes written later without their @Route
# annotation: (path, class)
EXTRA = [("/web/webservice", "com.obtenia.vestframework.modular.service.WebServiceImpl")]
# modules whose tables their own helper writes
SKIP_MODULES = {"im"}

ROUTE = re.compile(r'@Route\s*\(([^)]*)\)')
PATH = re.compile(r'path\s*=\s*"([^"]+)"')
GROUP = re.compile(r'group\s*=\s*"([^"]+)"')
CLASS_DECL = re.compile(r'\b(?:class|object)\s+([A-Za-z_][A-Za-z0-9_]*)')
PACKAGE = re.compile(r'^\s*package\s+([\w.]+)', re.M)

IPROVIDER = "com/alibaba/android/arouter/facade/template/IProvider"
AUTOWIRED = "Lcom/alibaba/android/arouter/facade/annotation/Autowired;"
ACTIVITY = "android/app/Activity"
SERVICE = "android/app/Service"
FRAGMENTS = {"android/app/Fragment", "android/support/v4/app/Fragment", "androidx/fragment/app/Fragment"}


class ClassFile:
    def __init__(self, data):
        self.data = data
        self.pos = 10
        count = self.u2(8)
        self.cp = [None] * count
        i = 1
        while i < count:
            tag = data[self.pos]
            self.pos += 1
            if tag == 1:
                n = self.u2(self.pos)
                self.cp[i] = ("utf8", data[self.pos + 2:self.pos + 2 + n].decode("utf-8", "replace"))
                self.pos += 2 + n
            elif tag in (3, 4):
                self.pos += 4
            elif tag in (5, 6):
                self.pos += 8
                i += 1
            elif tag == 7:
                self.cp[i] = ("class", self.u2(self.pos))
                self.pos += 2
            elif tag in (8, 16, 19, 20):
                self.pos += 2
            elif tag in (9, 10, 11, 12, 17, 18):
                self.pos += 4
            elif tag == 15:
                self.pos += 3
            else:
                raise ValueError("bad constant pool tag %d" % tag)
            i += 1
        self.pos += 2  # access
        self.this = self.cls(self.u2(self.pos))
        self.super = self.cls(self.u2(self.pos + 2))
        n = self.u2(self.pos + 4)
        self.pos += 6
        self.interfaces = [self.cls(self.u2(self.pos + 2 * k)) for k in range(n)]
        self.pos += 2 * n
        self.fields = []
        nf = self.u2(self.pos)
        self.pos += 2
        for _ in range(nf):
            name = self.utf(self.u2(self.pos + 2))
            desc = self.utf(self.u2(self.pos + 4))
            na = self.u2(self.pos + 6)
            self.pos += 8
            autowired = None
            for _ in range(na):
                aname = self.utf(self.u2(self.pos))
                alen = struct.unpack(">I", data[self.pos + 2:self.pos + 6])[0]
                start = self.pos + 6
                if aname in ("RuntimeInvisibleAnnotations", "RuntimeVisibleAnnotations"):
                    autowired = self.autowired(start) if autowired is None else autowired
                self.pos = start + alen
            self.fields.append((name, desc, autowired))

    def u2(self, p):
        return struct.unpack(">H", self.data[p:p + 2])[0]

    def utf(self, i):
        return self.cp[i][1]

    def cls(self, i):
        return self.utf(self.cp[i][1]) if i else None

    def autowired(self, p):
        """The name given to @Autowired (or "" for the field's own name), or None."""
        n = self.u2(p)
        p += 2
        for _ in range(n):
            typ = self.utf(self.u2(p))
            pairs = self.u2(p + 2)
            p += 4
            found = typ == AUTOWIRED
            name = ""
            for _ in range(pairs):
                ename = self.utf(self.u2(p))
                p += 2
                tag = chr(self.data[p])
                if found and ename == "name" and tag == "s":
                    name = self.utf(self.u2(p + 1))
                p = self.skip_value(p)
            if found:
                return name
        return None

    def skip_value(self, p):
        tag = chr(self.data[p])
        p += 1
        if tag in "BCDFIJSZsc":
            return p + 2
        if tag == "e":
            return p + 4
        if tag == "@":
            n = self.u2(p + 2)
            p += 4
            for _ in range(n):
                p = self.skip_value(p + 2)
            return p
        if tag == "[":
            n = self.u2(p)
            p += 2
            for _ in range(n):
                p = self.skip_value(p)
            return p
        raise ValueError("bad element tag " + tag)


_cache = {}


def load(internal):
    if internal not in _cache:
        path = os.path.join(CLASSES, internal + ".class")
        _cache[internal] = ClassFile(open(path, "rb").read()) if os.path.exists(path) else None
    return _cache[internal]


def supertypes(internal, seen=None):
    """Every superclass and interface name of a class (as far as target/classes holds them)."""
    seen = set() if seen is None else seen
    cf = load(internal)
    if cf is None:
        return seen
    for s in ([cf.super] if cf.super else []) + cf.interfaces:
        if s not in seen:
            seen.add(s)
            supertypes(s, seen)
    return seen


def route_type(internal):
    sup = supertypes(internal)
    if ACTIVITY in sup:
        return "ACTIVITY"
    if IPROVIDER in sup:
        return "PROVIDER"
    if SERVICE in sup:
        return "SERVICE"
    if sup & FRAGMENTS:
        return "FRAGMENT"
    return None


PRIMS = {"Z": 0, "B": 1, "S": 2, "I": 3, "J": 4, "C": 5, "F": 6, "D": 7,
         "Ljava/lang/Boolean;": 0, "Ljava/lang/Byte;": 1, "Ljava/lang/Short;": 2, "Ljava/lang/Integer;": 3,
         "Ljava/lang/Long;": 4, "Ljava/lang/Character;": 5, "Ljava/lang/Float;": 6, "Ljava/lang/Double;": 7,
         "Ljava/lang/String;": 8}


def type_code(desc):
    if desc in PRIMS:
        return PRIMS[desc]
    if desc.startswith("L"):
        sup = supertypes(desc[1:-1]) | {desc[1:-1]}
        if "android/os/Parcelable" in sup:
            return 10
        if "java/io/Serializable" in sup:
            return 9
    return 11


def params(internal):
    cf = load(internal)
    out = {}
    while cf is not None:
        for name, desc, autowired in cf.fields:
            if autowired is not None:
                out.setdefault(autowired or name, type_code(desc))
        cf = load(cf.super) if cf.super and not cf.super.startswith("android/") else None
    return out


def module_of(fqcn):
    for prefix, module in MODULES:
        if fqcn.startswith(prefix):
            return module
    return None


def route(path, group, fqcn):
    internal = fqcn.replace(".", "/")
    module = module_of(fqcn)
    if module is None or module in SKIP_MODULES or load(internal) is None:
        return None
    rtype = route_type(internal)
    if rtype is None:
        print("skipped (no route type): " + fqcn, file=sys.stderr)
        return None
    cf = load(internal)
    provides = []
    if rtype == "PROVIDER":
        for itf in cf.interfaces:
            if itf == IPROVIDER:
                provides.append(fqcn)
            elif IPROVIDER in supertypes(itf):
                provides.append(itf.replace("/", "."))
    p = params(internal) if rtype in ("ACTIVITY", "FRAGMENT") else {}
    return dict(path=path, group=group or path.split("/")[1], fqcn=fqcn, module=module,
                type=rtype, provides=provides, params=p)


def scan():
    routes = [r for r in (route(p, None, c) for p, c in EXTRA) if r]
    for dirpath, _, files in os.walk(SRC):
        for f in files:
            if not f.endswith((".kt", ".java")):
                continue
            text = open(os.path.join(dirpath, f), encoding="utf-8", errors="replace").read()
            pkg = PACKAGE.search(text)
            for m in ROUTE.finditer(text):
                path = PATH.search(m.group(1))
                decl = CLASS_DECL.search(text, m.end())
                if not path or not decl or not pkg:
                    continue
                fqcn = pkg.group(1) + "." + decl.group(1)
                group = GROUP.search(m.group(1))
                r = route(path.group(1), group.group(1) if group else None, fqcn)
                if r and not any(x["fqcn"] == fqcn for x in routes):
                    routes.append(r)
    return routes


HEADER = "package com.alibaba.android.arouter.routes;\n\n"
DOC = "/**\n * DO NOT EDIT THIS FILE!!! IT WAS GENERATED BY AROUTER. */\n"


def imports(names):
    return "".join("import %s;\n" % n for n in sorted(set(names))) + "\n"


def simple(fqcn):
    return fqcn.rsplit(".", 1)[1]


def write(name, text):
    with open(os.path.join(OUT, name + ".java"), "w", encoding="utf-8") as f:
        f.write(text)


def group_file(group, routes):
    names = ["com.alibaba.android.arouter.facade.enums.RouteType", "com.alibaba.android.arouter.facade.model.RouteMeta",
             "com.alibaba.android.arouter.facade.template.IRouteGroup", "java.util.Map"]
    lines = []
    for r in sorted(routes, key=lambda r: r["path"]):
        names.append(r["fqcn"])
        if r["params"]:
            names.append("java.util.HashMap")
            body = "new HashMap<String, Integer>(){{%s}}" % "".join(
                'put("%s", %d); ' % (k, v) for k, v in sorted(r["params"].items()))
        else:
            body = "null"
        lines.append('    atlas.put("%s", RouteMeta.build(RouteType.%s, %s.class, "%s", "%s", %s, -1, -2147483648));\n'
                     % (r["path"], r["type"], simple(r["fqcn"]), r["path"].lower(), group.lower(), body))
    return (HEADER + imports(names) + DOC + "public class ARouter$$Group$$%s implements IRouteGroup {\n" % group
            + "  @Override\n  public void loadInto(Map<String, RouteMeta> atlas) {\n" + "".join(lines) + "  }\n}\n")


def root_file(module, groups):
    names = ["com.alibaba.android.arouter.facade.template.IRouteGroup", "com.alibaba.android.arouter.facade.template.IRouteRoot", "java.util.Map"]
    lines = "".join('    routes.put("%s", ARouter$$Group$$%s.class);\n' % (g, g) for g in sorted(groups))
    return (HEADER + imports(names) + DOC + "public class ARouter$$Root$$%s implements IRouteRoot {\n" % module
            + "  @Override\n  public void loadInto(Map<String, Class<? extends IRouteGroup>> routes) {\n" + lines + "  }\n}\n")


def providers_file(module, routes):
    names = ["com.alibaba.android.arouter.facade.enums.RouteType", "com.alibaba.android.arouter.facade.model.RouteMeta",
             "com.alibaba.android.arouter.facade.template.IProviderGroup", "java.util.Map"]
    lines = []
    for r in sorted(routes, key=lambda r: (r["group"], r["path"])):
        for key in r["provides"]:
            names.append(r["fqcn"])
            lines.append('    providers.put("%s", RouteMeta.build(RouteType.PROVIDER, %s.class, "%s", "%s", null, -1, -2147483648));\n'
                         % (key, simple(r["fqcn"]), r["path"], r["group"]))
    return (HEADER + imports(names) + DOC + "public class ARouter$$Providers$$%s implements IProviderGroup {\n" % module
            + "  @Override\n  public void loadInto(Map<String, RouteMeta> providers) {\n" + "".join(lines) + "  }\n}\n")


def main():
    routes = scan()
    by_module = {}
    for r in routes:
        by_module.setdefault(r["module"], []).append(r)
    for module, rs in sorted(by_module.items()):
        groups = {}
        for r in rs:
            groups.setdefault(r["group"], []).append(r)
        for group, grs in groups.items():
            write("ARouter$$Group$$" + group, group_file(group, grs))
        write("ARouter$$Root$$" + module, root_file(module, groups))
        write("ARouter$$Providers$$" + module, providers_file(module, rs))
        for r in sorted(rs, key=lambda r: r["path"]):
            print("%-13s %-34s %-9s %s" % (module, r["path"], r["type"], r["fqcn"]))


if __name__ == "__main__":
    main()
