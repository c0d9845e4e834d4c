"""Android libraries (.aar) and resources for the Maven build, with Debian's aapt (aapt 1).

python3 aapt.py unpack <aar files dir> <target dir>
    (build/android-libs) puts the classes of each .aar (classes.jar, libs/*.jar) into <target>/classes, so that
    the app module gets them on its classpath, and its res folder and manifest into <target>/aar/<name>.
python3 aapt.py link <aar dir> <project dir> <target dir>
    (build/app) copies each library res folder to <target>/libres with the four rewrites aapt 1 needs for res
    written for aapt2, then writes R for ru.dalnedor.shaurma1 and every library package into
    <target>/generated-sources/r and the resources .ap_ that Robolectric loads into <target>/resources.ap_.
"""
import os
import re
import shutil
import subprocess
import sys
import zipfile

FRAMEWORK = '/usr/share/android-framework-res/framework-res.apk'


def rewrite_values(text):
    # 1. <id name="x"/> -> <item type="id" name="x"/>
    text = re.sub(r'<id\s+name=', '<item type="id" name=', text)

    def styleable(match):
        seen = set()

        def attr(m):
            tag = m.group(0)
            name = re.search(r'name="([^"]+)"', tag).group(1)
            # 3. a duplicate attr inside one declare-styleable: keep the first
            if name in seen:
                return ''
            seen.add(name)
            # 2. android: attrs take no format inside a declare-styleable
            if name.startswith('android:'):
                tag = re.sub(r'\s+format="[^"]*"', '', tag)
            return tag

        return re.sub(r'<attr\b[^>]*?/>|<attr\b[^>]*?>.*?</attr>', attr, match.group(0), flags=re.S)

    return re.sub(r'<declare-styleable\b.*?</declare-styleable>', styleable, text, flags=re.S)


def copy_res(src, dst):
    for root, _, files in os.walk(src):
        rel = os.path.relpath(root, src)
        os.makedirs(os.path.join(dst, rel), exist_ok=True)
        for name in files:
            source, target = os.path.join(root, name), os.path.join(dst, rel, name)
            folder = os.path.basename(root)
            if name.endswith('.xml') and (folder.startswith('values') or folder.startswith('layout')):
                with open(source, encoding='utf-8') as f:
                    text = f.read()
                if folder.startswith('values'):
                    text = rewrite_values(text)
                else:
                    # 4. a layout that points at an id before it is declared
                    text = text.replace('"@id/', '"@+id/')
                with open(target, 'w', encoding='utf-8') as f:
                    f.write(text)
            else:
                shutil.copyfile(source, target)


def unpack(files, target):
    classes = os.path.join(target, 'classes')
    for name in sorted(os.listdir(files)):
        with zipfile.ZipFile(os.path.join(files, name)) as aar:
            for entry in aar.namelist():
                if entry == 'classes.jar' or (entry.startswith('libs/') and entry.endswith('.jar')):
                    with zipfile.ZipFile(aar.open(entry)) as jar:
                        jar.extractall(classes)
                elif entry == 'AndroidManifest.xml' or entry.startswith('res/'):
                    aar.extract(entry, os.path.join(target, 'aar', name[:-len('.aar')]))


def link(aars, project, target):
    libres = os.path.join(target, 'libres')
    shutil.rmtree(libres, ignore_errors=True)
    res_args, packages = [], []
    for name in sorted(os.listdir(aars)):
        res = os.path.join(aars, name, 'res')
        if not os.path.isdir(res) or not os.listdir(res):
            continue
        copy_res(res, os.path.join(libres, name))
        res_args += ['-S', os.path.join(libres, name)]
        with open(os.path.join(aars, name, 'AndroidManifest.xml'), encoding='utf-8') as f:
            package = re.search(r'package="([^"]+)"', f.read()).group(1)
        if package not in packages:
            packages.append(package)
    gen = os.path.join(target, 'generated-sources', 'r')
    os.makedirs(gen, exist_ok=True)
    main = os.path.join(project, 'src', 'main')
    subprocess.run(['aapt', 'package', '-f', '-m', '--auto-add-overlay', '-M', os.path.join(main, 'AndroidManifest.xml'),
                    '-S', os.path.join(main, 'res')] + res_args + ['-I', FRAMEWORK, '-J', gen,
                    '--extra-packages', ':'.join(packages), '-F', os.path.join(target, 'resources.ap_')],
                   check=True)


if __name__ == '__main__':
    {'unpack': unpack, 'link': link}[sys.argv[1]](*sys.argv[2:])
