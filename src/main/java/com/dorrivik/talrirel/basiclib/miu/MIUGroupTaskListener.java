/*
 * Callbacks from worker tasks to their group: upload start and end, and compression per file and
 * overall.
 */
package com.dorrivik.talrirel.basiclib.miu;

import java.util.List;

public interface MIUGroupTaskListener {

    public void oneTaskStar(MIUInfo info);

    public void oneTaskEnd(MIUInfo info);

    public void compressfinish(MIUInfo info);

    public void compressAllfinished(List<MIUInfo> infos);

}
