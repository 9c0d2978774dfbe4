"""Usage: python3 build-fixpoint.py <checkout dir> [heap]
Runs `mvn -o -q -B compile` in the checkout until it passes; after each failing run, adds every file
that has a compile error to the "does not compile yet" section of build-excludes.txt.
Logs: <checkout>/target/fixpoint-N.log. Prints the files it excluded."""
import subprocess, re, os, sys
BASE = os.path.abspath(sys.argv[1]); HEAP = sys.argv[2] if len(sys.argv) > 2 else '5g'
EX = os.path.join(BASE, 'build-excludes.txt')
MARK = '# does not compile yet (the parts bring these in)\n'
it = 0
while True:
    it += 1
    r = subprocess.run(['mvn', '-o', '-q', '-B', 'compile'], cwd=BASE, stdout=subprocess.PIPE, stderr=subprocess.STDOUT,
                       text=True, env=dict(os.environ, MAVEN_OPTS=f'-Xmx{HEAP} -Xss4m'))
    os.makedirs(os.path.join(BASE, 'target'), exist_ok=True)
    open(os.path.join(BASE, 'target', f'fixpoint-{it}.log'), 'w').write(r.stdout)
    bad = set(m.group(1) for m in re.finditer(re.escape(BASE) + r'/target/android/src/([^:\s\[]+\.(?:kt|java))', r.stdout))
    print(f'run {it}: rc={r.returncode}, files with errors: {len(bad)}', flush=True)
    for b in sorted(bad): print('  excluded', b)
    if r.returncode == 0 or not bad:
        if r.returncode: print(r.stdout[-3000:])
        break
    s = open(EX).read()
    if MARK not in s: s += '\n' + MARK
    open(EX, 'w').write(s + ''.join(b + '\n' for b in sorted(bad)))
