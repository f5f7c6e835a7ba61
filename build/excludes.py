"""Writes the pom's <excludes>: every file under src/main/java that is not named in the given list
(a line ending in / names a folder), whole folders folded into one pattern. Used by hand while files
are left out of the build."""
import os, re, sys
top = os.path.join(os.path.dirname(os.path.abspath(__file__)), '..')
src = os.path.join(top, 'src/main/java')
keep = [l.strip() for l in open(sys.argv[1]) if l.strip() and not l.startswith('#')]
files = sorted(os.path.relpath(os.path.join(d, f), src) for d, _, fs in os.walk(src) for f in fs if f.endswith('.java'))
kept = lambda f: any(f == k or (k.endswith('/') and f.startswith(k)) for k in keep)
out = [f for f in files if not kept(f)]
def fold(folder):  # folders whose files are all out
    inside = [f for f in files if f.startswith(folder + '/')]
    return inside and all(f in out for f in inside)
pats = set()
for f in out:
    parts = f.split('/')
    pat = f
    for i in range(1, len(parts)):
        if fold('/'.join(parts[:i])):
            pat = '/'.join(parts[:i]) + '/**'
            break
    pats.add(pat)
block = ''.join(f'            <exclude>{p}</exclude>\n' for p in sorted(pats))
pom = open(os.path.join(top, 'pom.xml')).read()
pom = re.sub(r'(README.md says why -->\n)(?:\s*<exclude>[^<]*</exclude>\n)*', lambda m: m.group(1) + block, pom)
open(os.path.join(top, 'pom.xml'), 'w').write(pom)
print(len(out), 'files left out in', len(pats), 'patterns')
