/*
 * Reads and writes DownloadInfo rows through the ORMLite Dao from the shared DatabaseHelper,
 * finding records by their url column. DownloadTask saves its progress through createOrUpdate.
 * isExistAndCompleted checks the stored row against the file on disk to decide whether a download
 * already finished. SQL errors are printed, and the method then returns nothing, null or false.
 */
package com.android.download;

import android.content.Context;

import com.android.db.DatabaseHelper;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.DeleteBuilder;

import java.io.File;
import java.sql.SQLException;

/**
 * 下载记录的数据访问类
 */
public class DownloadDao {
    private Dao<DownloadInfo, Integer> dao;
    public DownloadDao(Context application) {
        try {
            this.dao = DatabaseHelper.getHelper(application).getDao(DownloadInfo.class);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    public void delete(String url){
        try {
            DeleteBuilder<DownloadInfo, Integer> deleteBuilder = dao.deleteBuilder();
            deleteBuilder.where().eq("url",url);
            deleteBuilder.delete();
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * 保存或更新
     */
    public void createOrUpdate(DownloadInfo info) {
        try {
            // ORMLite chooses between insert and update by the entity's id field.
            dao.createOrUpdate(info);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * 通过url查询实体
     */
    public DownloadInfo getEntityById(String url) {
        try {
            // Returns the first row whose url matches, or null when none matches or the query
            // fails.
            return dao.queryBuilder().where().eq("url", url).queryForFirst();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 通过url,判断此记录是否已在数据库中存在
     *
     * @return 是否存在
     */
    public boolean isExist(String url) {
        return getEntityById(url) != null;
    }

    /**
     * 通过url,判断此记录是否已在数据库中存在且已下载完成
     */
    public boolean isExistAndCompleted(String url) {
        // 判断记录是否存在
        DownloadInfo downloadEntity = getEntityById(url);
        if (downloadEntity != null) {
            // 判断是否已下载完成
            if (downloadEntity.getDownloadStatus() == 4) {
                // 判断文件是否存在
                String filePath = downloadEntity.getSaveDirPath()
                        + downloadEntity.getFileName();
                File file = new File(filePath);
                if (file.exists()) {
                    // 判断文件大小
                    return downloadEntity.getCompletedSize() == file.length();
                }
            }
        }
        return false;
    }
}
