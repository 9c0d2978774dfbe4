#!/usr/bin/env python3
"""Android glue for a plain Maven build (run by maven-antrun-plugin in `initialize`).

1. Resolves the AndroidX graph rooted at android-deps.txt the way Gradle does (highest requested
   version wins, POM <dependencyManagement> entries act as constraints, exclusions honoured per path),
   because Maven's own resolver fails on AndroidX POMs (exact ranges [x,x] that conflict, and AARs
   referenced as type jar). POMs/artifacts are downloaded by nested `mvn dependency:resolve` runs.
   Jars already on Maven's test class path (target/android/maven-test.cp) are left to Maven.
2. Extracts every AAR (classes.jar, libs/*.jar, res/, AndroidManifest.xml, R.txt).
3. Runs Debian's aapt over app res and assets + all AAR res -> resources.ap_ (Robolectric reads assets from it) + R.txt, writes R.java for the app
   package and for every AAR package (symbols from the AAR's R.txt, ids from the app's R.txt) and
   compiles them into target/android/r-classes.
4. Merges the main libraries' <application> entries (providers, services, receivers, activities,
   meta-data) into target/android/AndroidManifest.xml as Gradle's manifest merger does, and writes
   com/android/tools/test_config.properties (Robolectric) pointing at it and target/android/android.properties
   (class paths that the pom feeds to kotlinc, javac and surefire).
5. Links the sources that are in the build (src/main/java less build-excludes.txt, and stubs/) into
   target/android/src.
Usage: android-build.py <basedir> <localRepo> <mavenHome> <javaHome>
"""
import os, re, sys, subprocess, zipfile, shutil, fnmatch, xml.etree.ElementTree as ET
from collections import defaultdict, deque

BASE, REPO, MVN_HOME, JAVA_HOME = [os.path.abspath(a) for a in sys.argv[1:5]]
OUT = os.path.join(BASE, 'target', 'android')
MANIFEST = os.path.join(BASE, 'src', 'main', 'AndroidManifest.xml')
APP_RES = os.path.join(BASE, 'src', 'main', 'res')
APP_ASSETS = os.path.join(BASE, 'src', 'main', 'assets')
FRAMEWORK = '/usr/share/android-framework-res/framework-res.apk'
# Framework attrs newer than Debian's API-29 framework-res.apk that AndroidX res references.
# Ids are the public ones (android.R.attr in android-all-15); add more here if aapt says
# "unable to find attribute android:X".
EXTRA_FRAMEWORK_ATTRS = {'lStar': ('0x01010647', 'float'), 'clipToOutline': ('0x01010628', 'boolean'),
                         'enableOnBackInvokedCallback': ('0x0101066c', 'boolean')}
MVN = os.path.join(MVN_HOME, 'bin', 'mvn')
DEP_PLUGIN = 'org.apache.maven.plugins:maven-dependency-plugin:3.8.1'


def log(*a):
    print('[android-build]', *a, flush=True)


def up_to_date():
    stamp = os.path.join(OUT, 'android.properties')
    if not os.path.exists(stamp):
        return False
    if open(stamp).readline().strip() != f'# repo={REPO}':
        return False
    t = os.path.getmtime(stamp)
    inputs = [os.path.join(BASE, f) for f in ('pom.xml', 'android-deps.txt', 'android-build.py')] + [MANIFEST]
    for root, _, files in [*os.walk(APP_RES), *os.walk(APP_ASSETS)]:
        inputs += [os.path.join(root, f) for f in files]
    return all(os.path.getmtime(f) < t for f in inputs if os.path.exists(f))


# ---------------------------------------------------------------- versions / POMs
def vkey(v):
    m = re.match(r'(\d+(?:\.\d+)*)[-.]?(.*)', v)
    nums, q = (tuple(int(x) for x in m.group(1).split('.')), m.group(2).lower()) if m else ((), v.lower())
    nums = nums + (0,) * (5 - len(nums))
    rank = 5
    for i, k in enumerate(('alpha', 'beta', 'milestone', 'rc', 'snapshot')):
        if q.startswith(k) or (k == 'milestone' and re.match(r'm\d', q)):
            rank = i
    if q and rank == 5:
        rank = 6  # unknown qualifier sorts after release, as in Maven
    tail = tuple(int(x) for x in re.findall(r'\d+', q))
    return nums, rank, tail


def vmax(vs):
    return max(vs, key=vkey)


def pick(spec):
    spec = spec.strip()
    if spec[:1] in '[(':
        parts = spec[1:-1].split(',')
        return parts[0].strip() or parts[-1].strip()
    return spec


def path(g, a, v, ext):
    return os.path.join(REPO, *g.split('.'), a, v, f'{a}-{v}.{ext}')


def mvn_fetch(items, what, strict=True):
    """items: list of (g, a, v, type). Downloads them (no transitives) with one nested Maven run.
    Non-strict: versions the registry lacks are remembered in UNAVAILABLE (they may be superseded later)."""
    if not items:
        return
    log(f'fetching {len(items)} {what} with Maven')
    deps = ''.join(
        f'<dependency><groupId>{g}</groupId><artifactId>{a}</artifactId><version>{v}</version><type>{t}</type>'
        '<exclusions><exclusion><groupId>*</groupId><artifactId>*</artifactId></exclusion></exclusions></dependency>'
        for g, a, v, t in sorted(items))
    d = os.path.join(OUT, 'fetch')
    os.makedirs(d, exist_ok=True)
    with open(os.path.join(d, 'pom.xml'), 'w') as f:
        f.write('<project xmlns="http://maven.apache.org/POM/4.0.0"><modelVersion>4.0.0</modelVersion>'
                '<groupId>local</groupId><artifactId>fetch</artifactId><version>1</version>'
                f'<dependencies>{deps}</dependencies></project>')
    r = subprocess.run([MVN, '-q', '-B', '-U', '-f', os.path.join(d, 'pom.xml'), f'-Dmaven.repo.local={REPO}',
                        f'{DEP_PLUGIN}:resolve'], stdout=subprocess.PIPE, stderr=subprocess.STDOUT, text=True)
    if r.returncode:
        missing = {x for x in items if not os.path.exists(path(*x[:3], x[3]))}
        if strict or not missing:
            sys.exit(r.stdout[-4000:] + '\n[android-build] nested Maven fetch failed')
        UNAVAILABLE.update(missing)


def text(e, tag, default=None):
    x = e.find(tag)
    return x.text.strip() if x is not None and x.text else default


_models = {}


def model(g, a, v):
    """Minimal effective model: packaging, interpolated deps, own depMgmt (= Gradle constraints)."""
    key = (g, a, v)
    if key in _models:
        return _models[key]
    root = ET.parse(path(g, a, v, 'pom')).getroot()
    for e in root.iter():
        e.tag = e.tag.split('}')[-1]
    par = root.find('parent')
    pm = model(text(par, 'groupId'), text(par, 'artifactId'), text(par, 'version')) if par is not None else None
    props = dict(pm['props']) if pm else {}
    props.update({e.tag: (e.text or '').strip() for e in (root.find('properties') or [])})
    props.update({'project.groupId': g, 'project.artifactId': a, 'project.version': v, 'version': v,
                  'groupId': g, 'pom.version': v})
    if pm:
        props['project.parent.version'] = pm['props']['project.version']

    def interp(s):
        for _ in range(5):
            s = re.sub(r'\$\{([^}]+)\}', lambda m: props.get(m.group(1), m.group(0)), s)
        return s

    def deps_of(sec):
        out = []
        for d in (sec.findall('dependency') if sec is not None else []):
            out.append(dict(g=interp(text(d, 'groupId')), a=interp(text(d, 'artifactId')),
                            v=interp(text(d, 'version', '')), scope=text(d, 'scope', 'compile'),
                            optional=text(d, 'optional', 'false') == 'true', classifier=text(d, 'classifier'),
                            excl={(interp(text(x, 'groupId', '*')), interp(text(x, 'artifactId', '*')))
                                  for x in d.findall('exclusions/exclusion')}))
        return out

    dm = root.find('dependencyManagement')
    own_mgmt = [d for d in deps_of(dm.find('dependencies') if dm is not None else None) if d['scope'] != 'import']
    mgmt = dict(pm['mgmt']) if pm else {}
    mgmt.update({(d['g'], d['a']): d['v'] for d in own_mgmt})
    deps = (pm['deps'] if pm else []) + deps_of(root.find('dependencies'))
    for d in deps:
        if not d['v']:
            d['v'] = mgmt.get((d['g'], d['a']), '')
    m = dict(packaging=text(root, 'packaging', 'jar'), props=props, mgmt=mgmt, deps=deps,
             constraints={} if pm else {(d['g'], d['a']): pick(d['v']) for d in own_mgmt if d['v']})
    _models[key] = m
    return m


def excluded(ga, ex):
    g, a = ga
    return any((eg in ('*', g)) and (ea in ('*', a)) for eg, ea in ex)


# ---------------------------------------------------------------- graph
def read_roots():
    roots = []
    for line in open(os.path.join(BASE, 'android-deps.txt')):
        line = line.split('#')[0].strip()
        if line:
            scope, gav = line.split()
            g, a, v = gav.split(':')
            roots.append((g, a, v, scope))
    return roots


def maven_cp(name):
    f = os.path.join(OUT, name)
    return [p for p in open(f).read().strip().split(os.pathsep) if p] if os.path.exists(f) else []


def ga_of(p):
    parts = os.path.relpath(p, REPO).split(os.sep)
    return '.'.join(parts[:-3]), parts[-3], parts[-2]


def walk(roots, best, boms):
    """One BFS over the graph with the current version choice -> (requested versions, constraints, reach order)."""
    req, cons, ex, order = defaultdict(set), defaultdict(set), {}, []
    for ga, v in boms.items():
        cons[ga].add(v)
    cons.update({ga: {v} for ga, v in PINS.items() if ga[1] != '*'})
    q = deque()
    for g, a, v, _ in roots:
        req[(g, a)].add(v)
        q.append(((g, a), frozenset()))
    while q:
        ga, e = q.popleft()
        if ga in ex:
            ne = ex[ga] & e
            if ne == ex[ga]:
                continue
            ex[ga] = ne
        else:
            ex[ga] = e
            order.append(ga)
        if ga in PROVIDED:
            continue
        if (ga[0], '*') in PINS:
            cons[ga].add(PINS[(ga[0], '*')])
        v = best.get(ga) or vmax(req[ga] | cons[ga])
        if not os.path.exists(path(*ga, v, 'pom')):
            continue  # fetched after this pass
        m = model(*ga, v)
        for cga, cv in m['constraints'].items():
            cons[cga].add(cv)
        for d in m['deps']:
            dga = (d['g'], d['a'])
            if d['scope'] not in ('compile', 'runtime') or d['optional'] or d['classifier'] or not d['v'] \
                    or excluded(dga, ex[ga]):
                continue
            req[dga].add(pick(d['v']))
            q.append((dga, ex[ga] | frozenset(d['excl'])))
    return req, cons, order


def resolve(roots):
    """Gradle-like: every module in the graph gets the highest version requested or constrained for it."""
    boms = [r for r in roots if r[3] == 'bom']
    PINS.update({(g, a): v for g, a, v, s in roots if s == 'pin'})
    FORCE.update({(g, a): v for g, a, v, s in roots if s == 'force'})  # strictly this version (Gradle's force)
    roots = [r for r in roots if r[3] in ('main', 'test')]
    mvn_fetch([(g, a, v, 'pom') for g, a, v, _ in boms if not os.path.exists(path(g, a, v, 'pom'))], 'BOMs')
    bom_cons = {}
    for g, a, v, _ in boms:
        bom_cons.update({ga: pick(x) for ga, x in model(g, a, v)['mgmt'].items() if x})
    best = {}
    while True:
        req, cons, order = walk(roots, best, bom_cons)
        new = {ga: vmax(req[ga] | cons[ga] | ({best[ga]} if ga in best else set()))
               for ga in order if ga not in PROVIDED}
        new.update({ga: v for ga, v in FORCE.items() if ga in new})
        need = {(*ga, v, 'pom') for ga, v in new.items() if not os.path.exists(path(*ga, v, 'pom'))}
        if not need - UNAVAILABLE and new == best:
            if need:
                sys.exit('[android-build] not served by the registry: ' + ', '.join(':'.join(x[:3]) for x in sorted(need))
                         + ' -- add a "pin" line to android-deps.txt')
            return best, order, bom_cons
        mvn_fetch(need - UNAVAILABLE, 'POMs', strict=False)
        best = new


# ---------------------------------------------------------------- resources
def manifest_package(f):
    m = re.search(r'package\s*=\s*"([^"]+)"', open(f, encoding='utf-8').read())
    return m.group(1) if m else None


def merge_manifests(app, lib_files, app_pkg, out):
    A, T = 'http://schemas.android.com/apk/res/android', 'http://schemas.android.com/tools'
    ET.register_namespace('android', A)
    ET.register_namespace('tools', T)
    root = ET.parse(app).getroot()
    application = root.find('application')
    key = lambda e: (e.tag, e.get(f'{{{A}}}name'))
    have = {key(e): e for e in application}
    for f in lib_files:
        text = open(f, encoding='utf-8').read().replace('${applicationId}', app_pkg)
        lib_root = ET.fromstring(text)
        lib_app = lib_root.find('application')
        for e in ([] if lib_app is None else lib_app):
            if (e.get(f'{{{A}}}name') or '').startswith('.') and e.tag != 'meta-data':
                e.set(f'{{{A}}}name', lib_root.get('package') + e.get(f'{{{A}}}name'))
            if e.get(f'{{{T}}}node') == 'remove' or not isinstance(e.tag, str):
                continue
            if key(e) in have:
                names = {key(c) for c in have[key(e)]}
                have[key(e)].extend(c for c in e if key(c) not in names)
            else:
                have[key(e)] = e
                application.append(e)
    ET.ElementTree(root).write(out, encoding='utf-8', xml_declaration=True)


def read_rtxt(f):
    syms = {}
    for line in open(f):
        p = line.split(None, 3)
        if len(p) == 4:
            syms[(p[1], p[2])] = (p[0], p[3].strip())
    return syms


def write_r(pkg, entries, gen):
    by_type = defaultdict(list)
    for (t, n), (jt, val) in sorted(entries.items()):
        if jt == 'int[]':
            val = '{ ' + val.strip('{} ') + ' }'
        by_type[t].append(f'    public static final {jt} {n} = {val};')
    d = os.path.join(gen, *pkg.split('.'))
    os.makedirs(d, exist_ok=True)
    with open(os.path.join(d, 'R.java'), 'w') as f:
        f.write(f'package {pkg};\n\npublic final class R {{\n')
        for t, lines in sorted(by_type.items()):
            f.write(f'  public static final class {t} {{\n' + '\n'.join(lines) + '\n  }\n')
        f.write('}\n')


def dedupe_attrs(m):
    """aapt 1 refuses an attr named twice in one declare-styleable (aapt 2 takes it): keep the first."""
    seen = {}  # name -> its fullest definition (one with a format or values wins)
    for a in re.findall(r'\s*<attr\b[^>]*?/>|\s*<attr\b[^>]*>.*?</attr>', re.sub(r'<!--.*?-->', '', m.group(2), flags=re.S), flags=re.S):
        n = re.search(r'name="([^"]+)"', a).group(1)
        if n.startswith('android:'):  # nor may it give a framework attr a format
            a = re.sub(r'\s+format="[^"]*"', '', a)
        if n not in seen or len(a) > len(seen[n]):
            seen[n] = a
    return m.group(1) + ''.join(seen.values()) + '\n    ' + m.group(3)


def aapt1_compat(res):
    """Rewrite aapt2-only syntax in extracted library res so that Debian's aapt 1 accepts it.
    aapt 1 knows no res/navigation type: such folders (Amplify's developer menu graph) are dropped.
    Folders for API levels past Debian's framework-res (29) name framework resources it lacks: dropped too,
    so those devices' variants fall back to the base resources."""
    for d in (os.listdir(res) if os.path.isdir(res) else []):
        api = re.search(r'-v(\d+)$', d)
        if d.startswith('navigation') or (api and int(api.group(1)) > 29):
            shutil.rmtree(os.path.join(res, d))
    macros = {}  # <macro> (aapt2 only): every @macro/x reference gets the macro's value in place
    for root, _, files in os.walk(res):
        for fn in files:
            if os.path.basename(root).startswith('values') and fn.endswith('.xml'):
                s = open(os.path.join(root, fn), encoding='utf-8').read()
                macros.update(re.findall(r'<macro name="([^"]+)">([^<]*)</macro>', s))
    for root, _, files in os.walk(res):
        values = os.path.basename(root).startswith('values')
        for fn in files:
            f = os.path.join(root, fn)
            if not fn.endswith('.xml'):
                continue
            s = open(f, encoding='utf-8').read()
            t = re.sub(r'\s*<macro name="[^"]+">[^<]*</macro>', '', s)
            for _ in range(3):
                t = re.sub(r'@macro/([A-Za-z0-9_.]+)', lambda m: macros[m.group(1)].strip(), t)
            if values:
                t = re.sub(r'<id\b([^>]*?)\s*/>', r'<item type="id"\1/>', t)
                t = re.sub(r'<id\b([^>]*)>\s*</id>', r'<item type="id"\1/>', t)
                t = re.sub(r'(<declare-styleable[^>]*>)(.*?)(</declare-styleable>)', dedupe_attrs, t, flags=re.S)
                t = re.sub(r'<dimen name="([^"]+)">([\d.]+%)</dimen>', r'<item name="\1" type="dimen" format="fraction">\2</item>', t)
            else:
                # aapt 1 takes no id before its @+id in a file, and no @navigation reference
                t = re.sub(r'\s+[\w:]+="@navigation/[^"]*"', '', t.replace('"@id/', '"@+id/'))
            if t != s:
                open(f, 'w', encoding='utf-8').write(t)

def aapt(args):
    r = subprocess.run(['aapt'] + args, stdout=subprocess.PIPE, stderr=subprocess.STDOUT, text=True)
    out = '\n'.join(l for l in r.stdout.splitlines() if 'ResourceType W' not in l)
    if r.returncode:
        sys.exit(out + '\n[android-build] aapt failed')
    if out.strip():
        log(out)


def link_sources():
    """Links src/main/java into target/android/src, less what build-excludes.txt names (paths under
    src/main/java or fnmatch patterns; '#' starts a comment). The compilers read that folder."""
    src, dst = os.path.join(BASE, 'src', 'main', 'java'), os.path.join(OUT, 'src')
    pats = []
    ex = os.environ.get('BUILD_EXCLUDES') or os.path.join(BASE, 'build-excludes.txt')  # another list, for trials
    if os.path.exists(ex):
        pats = [l.split('#')[0].strip() for l in open(ex, encoding='utf-8')]
        pats = [p for p in pats if p]
    exact = {p for p in pats if not any(c in p for c in '*?[')}
    globs = [p for p in pats if p not in exact]
    shutil.rmtree(dst, ignore_errors=True)
    # classes of an earlier build would stand in for sources that are out of the build now
    shutil.rmtree(os.path.join(BASE, 'target', 'classes'), ignore_errors=True)
    n = 0

    def link(top, keep):
        nonlocal n
        for root, dirs, files in os.walk(top):
            for fn in files:
                rel = os.path.relpath(os.path.join(root, fn), top).replace(os.sep, '/')
                if keep(rel):
                    os.makedirs(os.path.join(dst, os.path.dirname(rel)), exist_ok=True)
                    os.symlink(os.path.join(root, fn), os.path.join(dst, rel))
                    n += 1

    link(src, lambda rel: rel not in exact and not any(fnmatch.fnmatchcase(rel, g) for g in globs))
    # stand-ins for outside code the registry does not serve; stubs/server/ is the local stand-in for the
    # app backend: compiled for the tests only (pom.xml adds it as a test source root), never part of the app.
    link(os.path.join(BASE, 'stubs'), lambda rel: rel.endswith(('.kt', '.java')) and not rel.startswith('server/'))
    log(f'{n} source files in the build')


def main():
    os.makedirs(OUT, exist_ok=True)
    link_sources()
    if up_to_date():
        log('up to date')
        return
    os.makedirs(OUT, exist_ok=True)
    global PROVIDED
    mcp_main, mcp_test = maven_cp('maven-main.cp'), maven_cp('maven-test.cp')
    roots = read_roots()
    PROVIDED = set()
    for p in mcp_test:
        g, a, v = ga_of(p)
        if p.endswith('.aar'):
            roots.append((g, a, v, 'test'))  # e.g. androidx.test:monitor from Robolectric's POM
        else:
            PROVIDED.add((g, a))
    best, order, bom_cons = resolve(roots)
    _, _, main_order = walk([r for r in roots if r[3] == 'main'], best, bom_cons)
    main_set = set(main_order)

    arts = []
    for ga in order:
        if ga in PROVIDED:
            continue
        m = model(*ga, best[ga])
        t = {'aar': 'aar', 'pom': None}.get(m['packaging'], 'jar')
        if t:
            arts.append((*ga, best[ga], t))
    mvn_fetch([x for x in arts if not os.path.exists(path(*x[:3], x[3]))], 'artifacts')
    with open(os.path.join(OUT, 'resolved.txt'), 'w') as f:
        f.write(''.join(f'{g}:{a}:{v}:{t} {"main" if (g, a) in main_set else "test"}\n' for g, a, v, t in arts))

    # ---- extract AARs
    jars = {'main': [], 'test': []}
    libs = []  # (package, resdir, R.txt)
    lib_manifests = []
    for g, a, v, t in arts:
        scope = 'main' if (g, a) in main_set else 'test'
        f = path(g, a, v, t)
        if t == 'jar':
            jars[scope].append(f)
            continue
        d = os.path.join(OUT, 'aar', f'{g}-{a}-{v}')
        if not os.path.isdir(d):
            with zipfile.ZipFile(f) as z:
                z.extractall(d + '.tmp', [n for n in z.namelist() if n in ('classes.jar', 'AndroidManifest.xml', 'R.txt')
                                          or n.startswith(('res/', 'libs/', 'assets/'))])
            aapt1_compat(os.path.join(d + '.tmp', 'res'))
            os.rename(d + '.tmp', d)
        libdir = os.path.join(d, 'libs')
        extra = sorted('libs/' + x for x in os.listdir(libdir) if x.endswith('.jar')) if os.path.isdir(libdir) else []
        for j in ['classes.jar'] + extra:
            if os.path.exists(os.path.join(d, j)):
                jars[scope].append(os.path.join(d, j))
        pkg = manifest_package(os.path.join(d, 'AndroidManifest.xml'))
        if scope == 'main':
            lib_manifests.append(os.path.join(d, 'AndroidManifest.xml'))
        res = os.path.join(d, 'res')
        libs.append((pkg, res if os.path.isdir(res) and os.listdir(res) else None, os.path.join(d, 'R.txt')))

    # ---- framework extension apk with attrs missing from API-29 framework-res.apk
    ext = os.path.join(OUT, 'framework-ext')
    os.makedirs(os.path.join(ext, 'res', 'values'), exist_ok=True)
    with open(os.path.join(ext, 'AndroidManifest.xml'), 'w') as f:
        f.write('<manifest xmlns:android="http://schemas.android.com/apk/res/android" package="android"/>\n')
    with open(os.path.join(ext, 'res', 'values', 'attrs.xml'), 'w') as f:
        f.write('<resources>\n' + ''.join(f'  <attr name="{n}" format="{t}"/>\n  <public type="attr" name="{n}" id="{i}"/>\n'
                                          for n, (i, t) in EXTRA_FRAMEWORK_ATTRS.items()) + '</resources>\n')
    aapt(['package', '-f', '-x', '-M', os.path.join(ext, 'AndroidManifest.xml'), '-S', os.path.join(ext, 'res'),
          '-F', os.path.join(OUT, 'framework-ext.apk')])

    # ---- app resources: app res first (wins), then libraries in dependency (BFS) order
    aapt_gen = os.path.join(OUT, 'aapt-gen')
    shutil.rmtree(aapt_gen, ignore_errors=True)
    os.makedirs(aapt_gen)
    # ---- merged manifest (app entries win; same-named library entries join their children)
    merged = os.path.join(OUT, 'AndroidManifest.xml')
    merge_manifests(MANIFEST, lib_manifests, manifest_package(MANIFEST), merged)
    ap = os.path.join(OUT, 'resources.ap_')
    args = ['package', '-f', '--auto-add-overlay', '--no-version-vectors', '-M', merged]
    args += ['-S', APP_RES] if os.path.isdir(APP_RES) else []
    for _, res, _ in libs:
        args += ['-S', res] if res else []
    args += ['-A', APP_ASSETS] if os.path.isdir(APP_ASSETS) else []
    args += ['-I', FRAMEWORK, '-I', os.path.join(OUT, 'framework-ext.apk'), '-F', ap, '-J', aapt_gen,
             '--output-text-symbols', aapt_gen]
    aapt(args)

    # ---- R classes: app package gets everything, each AAR package gets the symbols of its R.txt
    table = read_rtxt(os.path.join(aapt_gen, 'R.txt'))
    app_pkg = manifest_package(MANIFEST)
    per_pkg = defaultdict(dict)
    per_pkg[app_pkg] = table
    for pkg, _, rtxt in libs:
        if pkg and pkg != app_pkg and os.path.exists(rtxt):
            for k in read_rtxt(rtxt):
                if k in table:
                    per_pkg[pkg][k] = table[k]
    gen = os.path.join(OUT, 'r-src')
    shutil.rmtree(gen, ignore_errors=True)
    for pkg, entries in per_pkg.items():
        write_r(pkg, entries, gen)
    rcls = os.path.join(OUT, 'r-classes')
    shutil.rmtree(rcls, ignore_errors=True)
    srcs = [os.path.join(r, f) for r, _, fs in os.walk(gen) for f in fs]
    with open(os.path.join(OUT, 'r-sources.txt'), 'w') as f:
        f.write('\n'.join(srcs))
    subprocess.run([os.path.join(JAVA_HOME, 'bin', 'javac'), '-nowarn', '--release', '8', '-encoding', 'UTF-8',
                    '-d', rcls, '@' + os.path.join(OUT, 'r-sources.txt')], check=True)

    # ---- Robolectric test config
    tc = os.path.join(OUT, 'test-config')
    os.makedirs(os.path.join(tc, 'com', 'android', 'tools'), exist_ok=True)
    with open(os.path.join(tc, 'com', 'android', 'tools', 'test_config.properties'), 'w') as f:
        f.write(f'android_merged_manifest={merged}\nandroid_resource_apk={ap}\n'
                f'android_merged_assets={os.path.join(BASE, "src", "main", "assets")}\n'
                f'android_custom_package={app_pkg}\n')

    # ---- class paths for the pom (drop Maven's useless .aar entries)
    classes, test_classes = os.path.join(BASE, 'target', 'classes'), os.path.join(BASE, 'target', 'test-classes')
    mjars = [p for p in mcp_main if not p.endswith('.aar')]
    tjars = [p for p in mcp_test if not p.endswith('.aar')]
    main_cp = [classes] + mjars + [rcls] + jars['main']
    test_cp = [test_classes, classes] + tjars + [rcls] + jars['main'] + jars['test']
    surefire = [rcls, tc] + jars['main'] + jars['test']
    with open(os.path.join(OUT, 'android.properties'), 'w') as f:
        f.write(f'# repo={REPO}\n')
        for k, v in (('android.main.cp', os.pathsep.join(main_cp)), ('android.test.cp', os.pathsep.join(test_cp)),
                     ('android.surefire.cp', ','.join(surefire))):
            f.write(f'{k}={v}\n'.replace('\\', '\\\\'))
    log(f'{len(arts)} artifacts ({sum(1 for x in arts if x[3] == "aar")} AARs), {len(per_pkg)} R classes')


PROVIDED, PINS, FORCE, UNAVAILABLE = set(), {}, {}, set()
if __name__ == '__main__':
    main()
