package com.ixrazo.sanheapplication.dao;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.Query;
import androidx.room.Update;

import com.ixrazo.sanheapplication.bean.TestData;

import java.util.List;

/*
 * TestDataDao 的作用：
 * 1.对 表 testData 进行 增删改查 的具体sql命令的实现方法声明
 */


//要声明为interface,添加 @Dao 注解，dao定义了对数据库表各种操作的方法
@Dao
public interface TestDataDao {
	//添加 @Insert 注解，表示这是一个插入方法用于插入数据，写一个方法，用于插入一个TestData对象
  @Insert
  public void insertTestData(TestData testData);

	//同理，添加删除方法
  @Delete
  public void deleteTestData(TestData testData);

	//更新
  @Update
  public void updateTestData(TestData testData);

	//添加 @Query 注解，定义一个查询方法。并传入sql命令
	//相当于 select * from testData
  @Query("SELECT * FROM testData")
  public List<TestData> getTestDataList();

	//查询  根据条件查询的方法，需要传入一个查询参数
	//valueType 是字段名。 需要跟用得上的类型一致
	//其中 :value 与 参数一致，valueType = :value 相当于 valueType = ?
	//相当于select * from testData where valueType = $value;
  @Query("SELECT * FROM testData WHERE valueType = :value")
  public List<TestData> getTestDataListWithType(int value);

  /**
   * Returns null when no row has this id.
   */
  @Query("SELECT * FROM testData WHERE id = :id")
  public TestData getTestDataById(int id);
}
