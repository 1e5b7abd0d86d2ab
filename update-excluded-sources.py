#!/usr/bin/env python3
"""Recomputes excluded-sources.txt: the files under src/main/java that do not compile yet.

Starting from every file under src/main/java, it compiles them as the Maven build does (kotlinc first,
reading the .java sources, then javac), drops each file that an error names, and compiles the rest
again, until the rest compiles. Then it writes the sorted list of the dropped files.

    python3 update-excluded-sources.py            # from the project's root; writes excluded-sources.txt
    python3 update-excluded-sources.py --retry src/main/java/com/foo [...]
        # quicker, while working on a part: starts from the current list, trying again only the listed
        # files under those paths (the lead's full run, without --retry, is the one that lands)

With each file that fails it also drops, at once, the files that refer to a class that only the dropped
files declare (by their imports, package and names), which would fail in the next rounds; --exact leaves
that to the compilers, round by round.

It runs Maven once (clean, the AARs, R.java, the class path), then the compilers directly, in
target/excluded-sources/; round-N-kotlinc.log and round-N-javac.log there say why a file was dropped. Memory: KOTLINC_HEAP and JAVAC_HEAP (default 8g and 4g).
"""
import fnmatch, os, re, shutil, subprocess, sys

ROOT = os.path.dirname(os.path.abspath(__file__))
WORK = os.path.join(ROOT, 'target', 'excluded-sources')
SRC = os.path.join(ROOT, 'src', 'main', 'java')
STAGED = os.path.join(WORK, 'src')
R_DIR = os.path.join(ROOT, 'target', 'generated-sources', 'r')
STUBS = os.path.join(ROOT, 'target', 'staged-stubs')
CLASSES = os.path.join(ROOT, 'target', 'classes')
LIST = os.path.join(ROOT, 'excluded-sources.txt')


def run(cmd, **kw):
    print('$', ' '.join(cmd[:6]), '...' if len(cmd) > 6 else '', flush=True)
    return subprocess.run(cmd, cwd=ROOT, text=True, capture_output=True, **kw)


def mvn(*args, pom=None):
    cmd = ['mvn', '-B', '-q'] + (['-f', pom] if pom else []) + list(args)
    r = run(cmd)
    if r.returncode:
        sys.exit('maven failed:\n' + r.stdout[-5000:] + r.stderr[-5000:])


def read_classpath(path):
    with open(path) as f:
        return [p for p in f.read().strip().split(os.pathsep) if p and not p.endswith('.aar')]


def kotlin_version():
    m = re.search(r'<kotlin.version>([^<]+)</kotlin.version>', open(os.path.join(ROOT, 'pom.xml')).read())
    return m.group(1)


def prepare():
    """AARs unzipped into target/classes (and nothing else there), R.java, stubs, the class paths."""
    mvn('clean', 'generate-sources', 'dependency:build-classpath', '-Dmdep.includeScope=compile',
        '-Dmdep.outputFile=' + os.path.join(ROOT, 'target', 'compile-classpath.txt'))
    os.makedirs(WORK, exist_ok=True)
    pom = os.path.join(WORK, 'kotlinc-pom.xml')
    with open(pom, 'w') as f:
        f.write('''<project xmlns="http://maven.apache.org/POM/4.0.0"><modelVersion>4.0.0</modelVersion>
<groupId>local</groupId><artifactId>kotlinc</artifactId><version>1</version><dependencies>
<dependency><groupId>org.jetbrains.kotlin</groupId><artifactId>kotlin-compiler-embeddable</artifactId>
<version>%(v)s</version></dependency>
<dependency><groupId>org.jetbrains.kotlin</groupId><artifactId>kotlin-lombok-compiler-plugin-embeddable</artifactId>
<version>%(v)s</version></dependency>
<dependency><groupId>org.jetbrains.kotlin</groupId><artifactId>kotlin-parcelize-compiler</artifactId>
<version>%(v)s</version></dependency></dependencies></project>''' % {'v': kotlin_version()})
    mvn('dependency:build-classpath', '-Dmdep.outputFile=' + os.path.join(WORK, 'kotlinc-classpath.txt'), pom=pom)
    return (read_classpath(os.path.join(ROOT, 'target', 'compile-classpath.txt')),
            read_classpath(os.path.join(WORK, 'kotlinc-classpath.txt')))


def all_sources():
    out = []
    for d, _, files in os.walk(SRC):
        for f in files:
            if f.endswith('.java') or f.endswith('.kt'):
                out.append(os.path.relpath(os.path.join(d, f), ROOT))
    return sorted(out)


def stay_out(sources):
    """Files that stay out for good (second copies of a class that another file builds): the patterns in
    stay-out-sources.txt, named in README's "Files left out"."""
    path = os.path.join(ROOT, 'stay-out-sources.txt')
    pats = [l.strip() for l in open(path) if l.strip() and not l.startswith('#')] if os.path.exists(path) else []
    return {s for s in sources if any(fnmatch.fnmatchcase(s, p) for p in pats)}


def stage(kept):
    shutil.rmtree(STAGED, ignore_errors=True)
    for rel in kept:
        dst = os.path.join(STAGED, os.path.relpath(os.path.join(ROOT, rel), SRC))
        os.makedirs(os.path.dirname(dst), exist_ok=True)
        os.link(os.path.join(ROOT, rel), dst)


def to_rel(path):
    path = os.path.realpath(os.path.join(ROOT, path.replace('file://', '')))
    if path.startswith(STAGED + os.sep):
        return os.path.relpath(os.path.join(SRC, os.path.relpath(path, STAGED)), ROOT)
    return None


def failing(output, pattern):
    bad, foreign = set(), []
    for m in re.finditer(pattern, output, re.M):
        rel = to_rel(m.group(1))
        if rel:
            bad.add(rel)
        else:
            foreign.append(m.group(0))
    return bad, foreign


COMMENT_OR_STRING = re.compile(r'//[^\n]*|/\*.*?\*/|"""(?:.|\n)*?"""|"(?:\\.|[^"\\\n])*"|\'(?:\\.|[^\'\\\n])*\'', re.S)
INFO = {}


def info(rel):
    """What a source file declares (fully qualified) and which fully qualified names it may refer to."""
    if rel in INFO:
        return INFO[rel]
    text = COMMENT_OR_STRING.sub(' ', open(os.path.join(ROOT, rel), encoding='utf-8', errors='replace').read())
    m = re.search(r'^\s*package\s+([\w.]+)', text, re.M)
    pkg = m.group(1) + '.' if m else ''
    kotlin = rel.endswith('.kt')
    decls = set()
    if kotlin:
        for m in re.finditer(r'^(?:(?:public|internal|open|abstract|sealed|data|enum|annotation|inline|value|'
                             r'final|expect|actual|fun)\s+)*(?:class|interface|object|typealias)\s+(\w+)', text, re.M):
            decls.add(pkg + m.group(1))
        for m in re.finditer(r'^(?:(?:public|internal|inline|suspend|operator|infix|tailrec|const|lateinit)\s+)*'
                             r'(?:fun|val|var)\s+(?:<[^>]*>\s*)?(?:[\w.<>?, ]+\.)?(\w+)', text, re.M):
            decls.add(pkg + m.group(1))
        m = re.search(r'@file:JvmName\("(\w+)"\)', open(os.path.join(ROOT, rel), encoding='utf-8', errors='replace').read())
        decls.add(pkg + (m.group(1) if m else os.path.basename(rel)[:-3] + 'Kt'))
    else:
        for m in re.finditer(r'^(?:(?:public|final|abstract|strictfp|sealed|non-sealed)\s+)*'
                             r'(?:class|interface|enum|@interface|record)\s+([\w$]+)', text, re.M):
            decls.add(pkg + m.group(1))
    imports = re.findall(r'^\s*import\s+(?:static\s+)?([\w.]+?)(\.\*)?(?:\s+as\s+\w+)?\s*;?\s*$', text, re.M)
    explicit = {i for i, star in imports if not star}
    wild = [i + '.' for i, star in imports if star]
    own = set(re.findall(r'\b(?:class|interface|enum|object)\s+([\w$]+)', text))
    names = set(re.findall(r'\b[A-Z][\w$]*', text)) - own - {i.rsplit('.', 1)[-1] for i in explicit}
    refs = set()
    for dotted in explicit | set(re.findall(r'\b(?:[a-z]\w*\.)+[A-Z]\w*', text)):
        parts = dotted.split('.')
        refs.update('.'.join(parts[:n]) for n in range(2, len(parts) + 1))
    for n in names:
        refs.add(pkg + n)
        refs.update(w + n for w in wild)
    INFO[rel] = (decls, refs)
    return INFO[rel]


def dependents(dropped, kept):
    """The kept files that refer to a class (or imported top-level function) that only dropped files declare,
    and so on: they would fail in the next rounds because of the dropped ones."""
    kept, out, frontier = set(kept), set(), set(dropped)
    while frontier:
        lost = set().union(*(info(f)[0] for f in frontier)) - set().union(*(info(k)[0] for k in kept))
        new = {k for k in kept if info(k)[1] & lost} if lost else set()
        out |= new
        kept -= new
        frontier = new
    return out


ROUND = [0]


def log(compiler, text):
    """Each round's compiler output, to see why a file was dropped: target/excluded-sources/round-N-X.log"""
    with open(os.path.join(WORK, 'round-%d-%s.log' % (ROUND[0], compiler)), 'w') as f:
        f.write(text)


def java_files(d):
    for base, _, files in os.walk(d):
        for f in files:
            if f.endswith('.java'):
                yield os.path.join(base, f)


def kotlinc(kept, cp, kcp):
    out = os.path.join(WORK, 'kotlin-classes')
    shutil.rmtree(out, ignore_errors=True)
    if not any(k.endswith('.kt') for k in kept) and not any(
            f.endswith('.kt') for _, _, fs in os.walk(STUBS) for f in fs):
        os.makedirs(out)
        return set(), out
    # as the pom's kotlin-maven-plugin: the Lombok and Parcelize compiler plugins
    plugins = [p for p in kcp if re.search(r'kotlin-(lombok-compiler-plugin-embeddable|parcelize-compiler)-', p)]
    cmd = ['java', '-Xmx' + os.environ.get('KOTLINC_HEAP', '8g'), '-Xss8m',
           '-cp', os.pathsep.join(p for p in kcp if p not in plugins),
           'org.jetbrains.kotlin.cli.jvm.K2JVMCompiler', '-nowarn', '-no-stdlib', '-no-reflect',
           '-Xnullability-annotations=@android.annotation:warn']
    cmd += ['-Xplugin=' + p for p in plugins] + [
           '-jvm-target', '17', '-d', out, '-classpath', os.pathsep.join([CLASSES] + cp),
           STAGED, STUBS, R_DIR]
    r = run(cmd)
    text = r.stdout + r.stderr
    log('kotlinc', text)
    bad, foreign = failing(text, r'^(?:e: (?:file://)?)?([^\s:][^:\n]*\.(?:kt|java)):\d+:\d+: error:')
    if foreign:
        sys.exit('kotlinc errors outside src/main/java:\n' + '\n'.join(foreign[:50]))
    if r.returncode and not bad:
        sys.exit('kotlinc failed without naming a file:\n' + text[-5000:])
    return bad, out


def javac(kept, cp, kotlin_out):
    files = [os.path.join(STAGED, os.path.relpath(os.path.join(ROOT, k), SRC)) for k in kept if k.endswith('.java')]
    files += list(java_files(STUBS)) + list(java_files(R_DIR))
    argfile = os.path.join(WORK, 'javac-files.txt')
    with open(argfile, 'w') as f:
        f.write('\n'.join('"%s"' % p for p in files))
    out = os.path.join(WORK, 'java-classes')
    shutil.rmtree(out, ignore_errors=True)
    os.makedirs(out)
    cmd = ['javac', '-J-Xmx' + os.environ.get('JAVAC_HEAP', '4g'), '-J-Xss8m', '-encoding', 'UTF-8', '--release', '17',
           '-nowarn', '-Xmaxerrs', '1000000', '-XDshould-stop.ifError=FLOW',
           '-XDshould-stop.ifNoError=FLOW', '-d', out,
           '-cp', os.pathsep.join([kotlin_out, CLASSES] + cp), '@' + argfile]
    r = run(cmd)
    text = r.stdout + r.stderr
    log('javac', text)
    bad, foreign = failing(text, r'^(/[^:\n]+\.java):\d+: error:')
    if foreign:
        sys.exit('javac errors outside src/main/java:\n' + '\n'.join(foreign[:50]))
    if r.returncode and not bad:
        sys.exit('javac failed without naming a file:\n' + text[-5000:])
    return bad


def main():
    args = sys.argv[1:]
    exact = '--exact' in args
    args = [a for a in args if a != '--exact']
    retry = args[1:] if args[:1] == ['--retry'] else None
    if args and retry is None:
        sys.exit(__doc__)
    cp, kcp = prepare()
    kept = all_sources()
    excluded = stay_out(kept)
    if retry is not None:
        listed = set(l.strip() for l in open(LIST)) if os.path.exists(LIST) else set()
        excluded |= {k for k in kept if k in listed and not any(k.startswith(r.rstrip('/') + '/') for r in retry)}
    kept = [k for k in kept if k not in excluded]
    rnd = 0
    while True:
        rnd += 1
        ROUND[0] = rnd
        stage(kept)
        bad, kotlin_out = kotlinc(kept, cp, kcp)
        stage_name = 'kotlinc'
        if not bad:
            bad = javac(kept, cp, kotlin_out)
            stage_name = 'javac'
        more = set() if exact or not bad else dependents(bad, [k for k in kept if k not in bad])
        print('round %d: %s, %d files, %d fail, %d use them' % (rnd, stage_name, len(kept), len(bad), len(more)),
              flush=True)
        if not bad:
            break
        excluded |= bad | more
        kept = [k for k in kept if k not in bad and k not in more]
    with open(LIST, 'w') as f:
        f.writelines(p + '\n' for p in sorted(excluded))
    print('%d files compile, %d excluded: %s' % (len(kept), len(excluded), LIST))


if __name__ == '__main__':
    main()
