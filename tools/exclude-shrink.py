#!/usr/bin/env python3
"""Dev-time helper. Usage: tools/exclude-shrink.py <worktree> [path-prefix ...]
Needs the library jars installed once: mvn -B -N install && mvn -B install -pl deps,deps-test -DskipTests
Removes from <worktree>/app/pom.xml's exclude list every entry starting with one of the prefixes
(paths relative to src/main/java; no prefix = all entries), then runs exclude-iterate.py, which compiles
(mvn -pl app compile -Daapt.skip=true) and adds back every file that still fails, until it compiles.
Logs: /tmp/iter-<worktree-name>/logN.txt"""
import re, sys, subprocess, os
wt = sys.argv[1]; prefixes = sys.argv[2:]
pom = os.path.join(wt, 'app/pom.xml'); s = open(pom).read()
def keep(m):
    e = m.group(1)
    return '' if (not prefixes or any(e.startswith(p) for p in prefixes)) else m.group(0)
s2 = re.sub(r'                <exclude>([^<]+)</exclude>\n', keep, s)
open(pom, 'w').write(s2)
print('removed', s.count('<exclude>') - s2.count('<exclude>'), 'entries; iterating', flush=True)
sys.exit(subprocess.call([sys.executable, os.path.join(os.path.dirname(os.path.abspath(__file__)), 'exclude-iterate.py'), wt]))
