#!/usr/bin/env python3
# dev-time: usage iterate.py <worktree>: compiles (mvn -pl app compile -Daapt.skip=true) and adds each file that fails
# to the worktree's app/pom.xml exclude list, until it compiles. Logs: /tmp/iter-<worktree-name>/logN.txt
import re, subprocess, sys, os
ROOT = sys.argv[1] if len(sys.argv) > 1 else os.getcwd()
POM = os.path.join(ROOT, 'app/pom.xml')
SRC = 'src/main/java/'
def read_ex():
    s = open(POM).read()
    return re.findall(r'<exclude>([^<]+)</exclude>', s)
def write_ex(ex):
    s = open(POM).read()
    start = s.index('              <excludes>\n') + len('              <excludes>\n')
    end = s.index('              </excludes>')
    body = ''.join(f'                <exclude>{e}</exclude>\n' for e in sorted(set(ex)))
    if not ex: body = '<!--EXCLUDES-->\n'
    s = s[:start] + body + s[end:]
    open(POM, 'w').write(s)
for it in range(40):
    r = subprocess.run(['mvn', '-B', '-pl', 'app', 'clean', 'compile', '-Daapt.skip=true'], cwd=ROOT, capture_output=True, text=True)
    out = r.stdout + r.stderr
    d=f'/tmp/iter-{os.path.basename(ROOT)}'; os.makedirs(d, exist_ok=True); open(f'{d}/log{it}.txt', 'w').write(out)
    if r.returncode == 0:
        print('compiles; excluded', len(read_ex())); break
    bad = set()
    for line in out.splitlines():
        if not (line.startswith('e: ') or line.startswith('[ERROR]')):
            continue  # warnings name files too
        for m in re.finditer(r'main-src/([^\s:]+\.(?:kt|java))', line):
            bad.add(m.group(1))
    ex = set(read_ex())
    new = bad - ex
    print(f'iter {it}: {len(new)} new failing files, {len(ex)} excluded', flush=True)
    if not new:
        print(out[-3000:]); break
    write_ex(ex | new)
