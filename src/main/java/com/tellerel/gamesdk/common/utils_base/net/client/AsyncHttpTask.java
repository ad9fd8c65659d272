package com.tellerel.gamesdk.common.utils_base.net.client;

import android.os.AsyncTask;

/**
 * &lt;p&gt;
 * 异步任务封装类
 * 基于AsyncTask实现的后台任务执行框架
 * 支持任务开始、进度更新、结果返回、取消等生命周期方法
 * 提供回调接口用于任务各阶段的事件通知
 * &lt;/p&gt;
 *
 *
 */
public class AsyncHttpTask extends AsyncTask<Integer, Object, Object> {


	/**
	 * 任务回调接口
	 * 定义异步任务各生命周期阶段的回调方法
	 */
	public interface TaskCallback {
		/**
		 * 任务开始时回调
		 * @param taskID 任务ID
		 * @param payload 传入的任务参数
		 */
		public void onTaskStart(int taskID, Object payload);
		/**
		 * 运行任务（在后台线程执行）
		 * 此方法在doInBackground中调用
		 * @param taskID 任务ID
		 * @param payload 传入的任务参数
		 * @return 任务执行结果
		 */
		public Object runTask(int taskID, Object payload);
		/**
		 * 任务进度更新时回调
		 * @param taskID 任务ID
		 * @param updates 进度信息
		 */
		public void onTaskProgress(int taskID, Object... updates);
		/**
		 * 任务完成时回调
		 * @param taskID 任务ID
		 * @param result 任务执行结果
		 */
		public void onTaskResult(int taskID, Object result);
		/**
		 * 任务被取消时回调
		 * @param taskID 任务ID
		 */
		public void onTaskCancelled(int taskID);
	}

	/**
	 * 空任务回调实现类
	 * 提供默认的空实现，子类可选择性重写需要的方法
	 */
	public static class NoOpTaskCallback implements TaskCallback {
		/**
		 * {@inheritDoc}
		 */
		@Override
		public void onTaskStart(int taskID, Object payload) {}

		/**
		 * {@inheritDoc}
		 */
		@Override
		public Object runTask(int taskID, Object payload) { return null; }

		/**
		 * {@inheritDoc}
		 */
		@Override
		public void onTaskProgress(int taskID, Object... updates) {}

		/**
		 * {@inheritDoc}
		 */
		@Override
		public void onTaskResult(int taskID, Object result) {}

		/**
		 * {@inheritDoc}
		 */
		@Override
		public void onTaskCancelled(int taskID) {}
	}

	// Task callback. 任务回调接口
	protected TaskCallback callback = null;


	// Task identifier. 任务ID
	protected int taskID = 0;

	// Task execution status. 任务执行状态标记
	private volatile boolean running = false;

	// Task parameters. 任务参数
	private Object payload = null;

	/**
	 * 执行异步任务的快速方法（使用空参数和默认任务ID）
	 * @param callback 任务回调接口
	 */
	public static void start(TaskCallback callback) {
		start(callback, null);
	}

	/**
	 * 执行异步任务的快速方法
	 * @param callback 任务回调接口
	 * @param payload 任务参数
	 */
	public static void start(TaskCallback callback, Object payload) {
		// Uses taskID 0 and the no-argument execute(), so doInBackground receives an empty params
		// array.
		AsyncHttpTask task = new AsyncHttpTask();
		task.setCallback(callback);
		task.setPayload(payload);
		task.execute();
	}

	/**
	 * 默认构造函数
	 * 创建一个异步任务实例
	 */
	public AsyncHttpTask() {
		super();
	}

	/**
	 * 构造函数
	 * 创建一个异步任务实例，并设置任务ID
	 * @param taskID 任务ID，用于标识不同的任务
	 */
	public AsyncHttpTask(int taskID) {
		super();
		this.taskID = taskID;
	}

	/**
	 * 构造函数
	 * 创建一个异步任务实例，并设置任务ID和参数
	 * @param taskID 任务ID，用于标识不同的任务
	 * @param payload 任务参数
	 */
	public AsyncHttpTask(int taskID, Object payload) {
		super();
		this.taskID = taskID;
		this.payload = payload;
	}

	/**
	 * 设置任务回调接口
	 * @param callback 任务回调接口
	 */
	public void setCallback(TaskCallback callback) {
		this.callback = callback;
	}

	/**
	 * 设置任务参数
	 * @param payload 任务参数
	 */
	public void setPayload(Object payload) {
		this.payload = payload;
	}

	/**
	 * 任务开始执行前的准备工作
	 * 在主线程中调用，通知任务开始事件
	 */
	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		if (callback!=null)
			// 通知回调任务开始
			callback.onTaskStart(taskID, payload);
	}

	/**
	 * 在后台线程中执行的操作
	 * 这个方法在后台线程中运行，不与UI线程交互
	 * @param params 执行参数（未使用）
	 * @return 任务执行结果
	 */
	@Override
	protected Object doInBackground(Integer... params) {
		// params is forwarded but never reaches the callback. runTask only sees taskID and
		// payload.
		return runInBackground(params);
	}

	/**
	 * 在后台线程中实际运行任务，并在执行期间标记任务为运行状态
	 * @param params 任务执行参数
	 * @return 任务执行结果
	 */
	protected Object runInBackground(Integer... params) {
		// running is true only while runCallback executes. A cancelTask() call before or after
		// that window does nothing.
		running = true;
		Object result = runCallback();
		running = false;
		return result;
	}

	/**
	 * 任务被取消时的回调处理
	 * 在主线程中调用
	 */
	@Override
	protected void onCancelled() {
		super.onCancelled();
		if (callback!=null) {
			// 通知回调任务已取消
			callback.onTaskCancelled(taskID);
			// 清空回调引用，防止内存泄漏
			callback = null;
		}
		// After cancellation the callback is cleared, so a later result or progress update reaches
		// no one.
		running = false;
	}

	/**
	 * 任务完成后的回调处理
	 * 在主线程中调用
	 * @param result 任务执行结果
	 */
	@Override
	protected void onPostExecute(Object result) {
		super.onPostExecute(result);
		if (callback!=null) {
			// 通知回调任务结果
			callback.onTaskResult(taskID, result);
			// 清空回调引用，防止内存泄漏
			callback = null;
		}
		// Only one of onPostExecute or onCancelled runs, and either one clears the callback.
		running = false;
	}

	/**
	 * UI线程上更新任务进度时调用的方法
	 * 在主线程中调用
	 * @param values 进度信息
	 */
	@Override
	protected void onProgressUpdate(Object... values) {
		super.onProgressUpdate(values);
		if (callback!=null)
			// 通知回调进度更新
			callback.onTaskProgress(taskID, values);
	}

	/**
	 * 报告进度更新，这个调用将导致onProgressUpdate被调用
	 * @param updates 进度信息
	 */
	public void reportProgress(Object... updates) {
		// Progress reaches the callback only while it is still set.
		publishProgress(updates);
	}

	/**
	 * 取消已运行的任务
	 * 如果任务正在运行，则取消它；否则不执行任何操作
	 */
	public void cancelTask() {
		if (running) {
			// cancel(false) does not interrupt the worker. runTask still finishes, but AsyncTask
			// then calls onCancelled instead of onPostExecute.
			cancel(false);
			running = false;
		}
	}

	/**
	 * 执行回调的方法
	 * 使用payload作为任务参数，执行回调的runTask方法
	 * 如果没有回调，则返回null
	 * @return 执行结果
	 */
	protected Object runCallback() {
		// With no callback the task completes with a null result.
		if (callback!=null)
			return callback.runTask(taskID, payload);
		else
			return null;
	}

}
