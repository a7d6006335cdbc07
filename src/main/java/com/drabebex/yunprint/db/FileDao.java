/*
 * Reads and writes the local FileModel table through LitePal's static DataSupport queries, keyed
 * on objectId. One lazily created instance holds no state, so each call goes straight to the
 * database. Both save methods check existsByObjectId first, so at most one row is stored per
 * objectId. markOpened sets the isOpened and openAt columns that findOpenedFiles filters and sorts
 * on.
 */
package com.drabebex.yunprint.db;

import android.content.ContentValues;

import com.drabebex.yunprint.model.FileModel;

import java.util.List;

import org.litepal.crud.DataSupport;

public class FileDao {

    public static final int SORT_BY_OPEN_TIME = 0;
    public static final int SORT_BY_NAME = 1;

    private volatile static FileDao instance;

    /**
     * Double-checked locking; the volatile field keeps another thread from seeing a partly built
     * instance.
     */
    public static FileDao getInstance() {
        if (instance == null) {
            synchronized (FileDao.class) {
                if (instance == null) {
                    instance = new FileDao();
                }
            }
        }

        return instance;
    }

    private FileDao() {

    }

    /**
     * 获取已缓存的非JPG类型的文件
     * 按修改时间倒序排列
     * @return 文件列表
     */
    public List<FileModel> findNonJpgFiles() {
        // The suffix match is exact, so JPG or jpeg rows are still returned; rows with a NULL
        // suffix are left out because NULL != 'jpg' is not true in SQL.
        return DataSupport.order("lastModified desc").where("suffix != ?", "jpg").find(FileModel.class);
    }

    /**
     * 获取已经打开的文件
     * 按打开时间倒序或按名字倒序排列
     * @param sortBy 排序规则
     * @return 列表数据
     */
    public List<FileModel> findOpenedFiles(int sortBy) {
        // Any sortBy other than the two constants falls back to open-time order; '1' matches the
        // true that markOpened writes, which SQLite stores as 1.
        if (sortBy == SORT_BY_OPEN_TIME) {
            return DataSupport.order("openAt desc").where("isOpened =  ? ", "1").find(FileModel.class);
        } else if (sortBy == SORT_BY_NAME) {
            return DataSupport.order("name desc").where("isOpened =  ? ", "1").find(FileModel.class);
        }
        //默认按时间倒序
        return DataSupport.order("openAt desc").where("isOpened =  ? ", "1").find(FileModel.class);
    }

    /**
     * 以objectId为查询条件保存文件信息
     * 不存在即保存; 存在时只修改查询出的对象的打开时间, 不写入数据库
     *
     * @param fileModel 文件数据模型
     * @return 保存是否成功, 已存在时返回false
     */
    public boolean saveOrUpdateFile(FileModel fileModel) {
        if (fileModel != null) {
            if (existsByObjectId(fileModel.getObjectId())) {
                List<FileModel> list = DataSupport.where("objectId = ? ", fileModel.getObjectId()).find(FileModel.class);
                list.get(0).setOpenAt(fileModel.getOpenAt());
                return false;
            } else {
                return fileModel.save();
            }
        } else {
            return false;
        }
    }

    /**
     * 当不存在时将对象保存到数据库
     *
     * @param fileModel 文件数据模型
     * @return 保存是否成功
     */
    public boolean saveIfAbsent(FileModel fileModel) {
        if (fileModel != null) {
            if (existsByObjectId(fileModel.getObjectId())) {
                return false;
            } else {
                return fileModel.save();
            }
        } else {
            return false;
        }
    }

    /**
     * 根据objectId判断文件是否存在
     *
     * @param objectId 文件objectId
     * @return 是否存在
     */
    public boolean existsByObjectId(String objectId) {
        List<FileModel> list = DataSupport.where("objectId = ? ", objectId).find(FileModel.class);
        if (list != null && list.size() > 0) {
            return true;
        } else {
            return false;
        }
    }

    public boolean deleteByObjectId(String objectId) {
        List<FileModel> list = DataSupport.where("objectId = ? ", objectId).find(FileModel.class);
        // Deletes each matching row; true means only that at least one matched.
        if (list != null && list.size() > 0) {
            for (FileModel fileModel : list) {
                fileModel.delete();
            }
            return true;
        } else {
            return false;
        }
    }

    // 标记为已打开并记录打开时间
    public boolean markOpened(FileModel fileModel) {
        ContentValues values = new ContentValues();
        values.put("isOpened", true);
        values.put("openAt", System.currentTimeMillis());
        // Updates every row with this objectId and returns true even when none matched.
        DataSupport.updateAll(FileModel.class, values, "objectId = ?", fileModel.getObjectId());
        return true;
    }

    public List<FileModel> searchByName(String keyword) {
        // The keyword goes between % wildcards, so doc matches mydoc.pdf; a % or _ in the keyword
        // also acts as a wildcard.
        return DataSupport.where("name like  ? ", "%" + keyword + "%").find(FileModel.class);
    }
}
