#!/usr/bin/env python3
# dev-time: resolve a merge conflict in app/pom.xml: exclude list = entries on both sides, plus entries for files that
# are new on one side only (not in the merge base); everything else of the pom taken from "ours".
import re, subprocess, sys, os
root = sys.argv[1] if len(sys.argv) > 1 else os.getcwd()
def show(stage): return subprocess.run(['git', 'show', f':{stage}:app/pom.xml'], cwd=root, capture_output=True, text=True).stdout
base, ours, theirs = show(1), show(2), show(3)
ex = lambda s: set(re.findall(r'<exclude>([^<]+)</exclude>', s))
b, o, t = ex(base), ex(ours), ex(theirs)
keep = (o & t) | (o - b - t) | (t - b - o)
# an entry only one side has is new there: keep it unless the other side removed it from base
keep = (o & t) | {e for e in (o ^ t) if e not in b}
s = ours
start = s.index('              <excludes>\n') + len('              <excludes>\n'); end = s.index('              </excludes>')
s = s[:start] + ''.join(f'                <exclude>{e}</exclude>\n' for e in sorted(keep)) + s[end:]
open(os.path.join(root, 'app/pom.xml'), 'w').write(s)
print('excludes:', len(o), len(t), '->', len(keep))
