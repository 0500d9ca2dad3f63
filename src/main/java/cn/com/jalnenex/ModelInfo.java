package cn.com.jalnenex;

public class ModelInfo {
	private int modelId;// 模型编号
	private String modelName;// 模型名字
	/**
	 * Both paths are static, so every ModelInfo shares them.
	 */
	private static String loadPath;// 模型下载路径
	private static String savePath;// 模型保存路径

	public static void setLoadPath(String loadPath1) {
		loadPath = loadPath1;
	}

	public static void setSavePath(String savePath1) {
		savePath = savePath1;
	}

	public int getModelId() {
		return modelId;
	}

	public String getModelName() {
		return modelName;
	}

	public void setModelId(int modelId) {
		this.modelId = modelId;
	}

	public void setModelName(String modelName) {
		this.modelName = modelName;
	}
}
