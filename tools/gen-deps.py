#!/usr/bin/env python3
"""Dev-time generator (run by hand when library versions change; its output is committed).

Maven cannot resolve AndroidX's Gradle-published poms by itself:
  * deps on aar-only artifacts carry no <type>aar</type> (Maven then looks for a .jar),
  * Gradle "strict" constraints become exact ranges [x,x] that clash,
  * Maven picks the nearest version, Gradle the highest.
So: collect the tree of tools/seed-pom.xml with Maven (poms only, no artifact files),
pin clashing / older versions to the highest one seen until the tree is stable, then
write a flat list of every artifact with its real type (aar or jar) and no transitive
deps into deps/pom.xml (main) and deps-test/pom.xml (test-only additions).
"""
import re, subprocess, sys, os, xml.etree.ElementTree as ET

HERE = os.path.dirname(os.path.abspath(__file__))
ROOT = os.path.dirname(HERE)
M2 = os.path.expanduser('~/.m2/repository')
NS = {'m': 'http://maven.apache.org/POM/4.0.0'}
DEP_PLUGIN = 'org.apache.maven.plugins:maven-dependency-plugin:3.8.1'


def vkey(v):
    parts = re.split(r'[.\-]', v)
    out = []
    for p in parts:
        if p.isdigit():
            out.append((2, int(p), ''))
        else:
            q = p.lower()
            rank = 0 if q.startswith('alpha') else 0.5 if q.startswith('beta') else 1 if q.startswith('rc') else 1.5
            n = re.sub(r'\D', '', q)
            out.append((rank, int(n) if n else 0, q))
    out.append((1.9, 0, ''))  # release > prerelease with same prefix
    return out


def clean(v):
    m = re.match(r'^\[([^,\]]+)(,([^\]]*))?\]$', v)
    return m.group(1) if m else v


def seed_with_pins(pins):
    src = open(os.path.join(HERE, 'seed-pom.xml')).read()
    extra = ''.join(
        f'<dependency><groupId>{g}</groupId><artifactId>{a}</artifactId><version>{v}</version><type>{t}</type></dependency>\n'
        for (g, a), v in sorted(pins.items()) for t in ('jar', 'aar'))
    src = src.replace('<dependencyManagement><dependencies>', '<dependencyManagement><dependencies>\n' + extra, 1)
    os.makedirs(os.path.join(HERE, 'target'), exist_ok=True)
    p = os.path.join(HERE, 'target', 'seed-resolved.xml')
    open(p, 'w').write(src)
    return p


def run_tree(pins, verbose):
    pom = seed_with_pins(pins)
    out = os.path.join(HERE, 'target', 'tree.txt')
    if os.path.exists(out):
        os.remove(out)
    cmd = ['mvn', '-B', '-q', '-f', pom, f'{DEP_PLUGIN}:tree', f'-DoutputFile={out}']
    if verbose:
        cmd.append('-Dverbose')
    r = subprocess.run(cmd, capture_output=True, text=True)
    if r.returncode != 0:
        return None, r.stdout + r.stderr
    return open(out).read(), None


def main():
    pins = {}   # (g, a) -> version forced through dependencyManagement
    # versions fixed by hand: plain (non-import) dependencyManagement entries of the seed
    seed = ET.parse(os.path.join(HERE, 'seed-pom.xml')).getroot()
    forced = {(d.findtext('m:groupId', '', NS), d.findtext('m:artifactId', '', NS)): d.findtext('m:version', '', NS)
              for d in seed.findall('m:dependencyManagement/m:dependencies/m:dependency', NS)
              if d.findtext('m:scope', '', NS) != 'import'}
    seen = {}   # (g, a) -> every version mentioned anywhere so far (union over iterations)
    def note(g, a, v):
        v = clean(v)
        if v and v != 'unspecified' and not v.startswith('['):
            seen.setdefault((g, a), set()).add(v)
    for it in range(200):
        tree, err = run_tree(pins, verbose=True)
        if tree is None:
            m = re.search(r'Could not resolve version conflict among \[(.*)\] -> \[Help', err)
            if not m:
                sys.exit('unexpected maven error:\n' + err[-4000:])
            for path in re.split(r', (?=[\w.\-]+:[\w.\-]+:\w+:)', m.group(1)):
                g, a, t, v = path.split(' -> ')[-1].strip().split(':', 3)
                note(g, a, v)
        else:
            for line in tree.splitlines()[1:]:
                m = re.search(r'([\w.\-]+):([\w.\-]+):(jar|aar|pom|bundle):([^:\s()]+):(\w+)', line)
                if not m:
                    continue
                g, a = m.group(1), m.group(2)
                note(g, a, m.group(4))
                for extra in re.findall(r'(?:managed from|omitted for conflict with) ([^\s;)]+)', line):
                    note(g, a, extra)
            # Gradle also honours the <dependencyManagement> ("constraints") of every pom in the graph,
            # for modules that are in the graph anyway (keeps e.g. all lifecycle-* on one version).
            nodes = set(re.findall(r'([\w.\-]+):([\w.\-]+):(?:jar|aar|bundle):([^:\s()]+):\w+', tree))
            in_graph = {(g, a) for g, a, v in nodes}
            for g, a, v in nodes:
                pom = os.path.join(M2, g.replace('.', '/'), a, v, f'{a}-{v}.pom')
                if not os.path.exists(pom):
                    continue
                for d in ET.parse(pom).getroot().findall('m:dependencyManagement/m:dependencies/m:dependency', NS):
                    g2, a2, v2 = (d.findtext('m:' + k, '', NS) for k in ('groupId', 'artifactId', 'version'))
                    if (g2, a2) in in_graph and '$' not in v2:
                        note(g2, a2, v2)
        for ga, v in forced.items():
            seen[ga] = {v}
        changed = False
        for ga, vs in seen.items():
            hi = max(vs, key=vkey)
            if (len(vs) > 1 or tree is None) and pins.get(ga) != hi:
                print(f'pin {ga[0]}:{ga[1]} -> {hi}  (seen {sorted(vs, key=vkey)})')
                pins[ga] = hi
                changed = True
        if tree is not None and not changed:
            break
        if tree is None and not changed:
            sys.exit('clash not fixable by pinning:\n' + err[-3000:])
    tree, err = run_tree(pins, verbose=False)
    if tree is None:
        sys.exit(err[-3000:])
    arts = {}
    for line in tree.splitlines()[1:]:
        m = re.search(r'([\w.\-]+):([\w.\-]+):(jar|aar|pom|bundle):([^:\s]+):(\w+)', line)
        if m:
            g, a, t, v, s = m.groups()
            arts[(g, a)] = (v, s)
    main_l, test_l = [], []
    for (g, a), (v, s) in sorted(arts.items()):
        pom = os.path.join(M2, g.replace('.', '/'), a, v, f'{a}-{v}.pom')
        if not os.path.exists(pom):
            sys.exit(f'MISSING in registry: {g}:{a}:{v} (pick other versions in seed-pom.xml)')
        r = ET.parse(pom).getroot()
        packaging = r.findtext('m:packaging', 'jar', NS)
        deps = [(d.findtext('m:groupId', '', NS), d.findtext('m:artifactId', '', NS))
                for d in r.findall('m:dependencies/m:dependency', NS)]
        if packaging == 'pom':
            continue
        if (g, a + '-android') in arts or (g, a + '-jvm') in arts or \
                any(dg == g and da in (a + '-android', a + '-jvm') for dg, da in deps):
            continue  # Kotlin-multiplatform root: metadata only; the -android/-jvm one is listed too
        t = 'aar' if packaging == 'aar' else 'jar'
        if g.startswith(('org.jetbrains.compose', 'org.jetbrains.androidx', 'org.jetbrains.skiko')):
            continue  # JetBrains Compose-Multiplatform roots: Gradle maps them to androidx.* on Android
        (test_l if s == 'test' else main_l).append((g, a, v, t))
    write_module('deps', 'moodlight-deps', 'AndroidX/other libraries for main code, flattened', main_l, pins)
    write_module('deps-test', 'moodlight-deps-test', 'test-only libraries, flattened', test_l, pins)
    print(f'{len(main_l)} main + {len(test_l)} test artifacts '
          f'({sum(1 for x in main_l + test_l if x[3] == "aar")} aar)')


def write_module(dirname, aid, desc, items, pins):
    path = os.path.join(ROOT, dirname, 'pom.xml')
    tpl = open(os.path.join(HERE, f'{dirname}.pom.tpl')).read()
    lines = []
    for g, a, v, t in items:
        typ = '<type>aar</type><scope>provided</scope>' if t == 'aar' else ''
        lines.append(f'    <dependency><groupId>{g}</groupId><artifactId>{a}</artifactId><version>{v}</version>{typ}'
                     f'<exclusions><exclusion><groupId>*</groupId><artifactId>*</artifactId></exclusion></exclusions></dependency>')
    os.makedirs(os.path.dirname(path), exist_ok=True)
    open(path, 'w').write(tpl.replace('<!--GENERATED-->', '\n'.join(lines)))


if __name__ == '__main__':
    main()
