package app.folder;

/**
 * Per-folder totals. videoCount and size start at zero and only grow through incrementVideoCount
 * and addSize.
 */
public class Folder
{
	/** the name. */
	public String name = null;
	
	/** the path. */
	public String path;
	
	/** selected or not? */
	public boolean selected = false;
	
	/** number of videos. */
	public long videoCount = 0;
	
	/** the size of videos. */
	public long size = 0;

	/**
	 * getter.
	 */
	public String getName()
	{
		return this.name;
	}
	
	/**
	 * getter.
	 */
	public String getPath()
	{
		return this.path;
	}
	
	/**
	 * getter.
	 */
	public long getSize()
	{
		return this.size;
	}
	
	/**
	 * getter.
	 */
	public long getVideoCount()
	{
		return this.videoCount;
	}
	
	/**
	 * getter.
	 */
	public boolean isSelected()
	{
		return this.selected;
	}
	
	/**
	 * override.
	 */
	@Override
	public boolean equals(Object obj)
	{
		// Folders are equal when their names are equal, and two unnamed folders are equal. Path,
		// selection and totals are ignored, and subclasses of Folder are accepted.
		if (obj != null && Folder.class.isAssignableFrom(obj.getClass()))
		{
			final Folder other = (Folder)obj;
			if (this.name != null)
				return this.name.equals(other.name);
			else if (other.name == null)
				return true;
		}
		return false;
	}

	/**
	 * setter.
	 */
	public void setName(String name)
	{
		this.name = name;
	}

	/**
	 * setter.
	 */
	public void setPath(String path)
	{
		this.path = path;
	}

	/**
	 * setter.
	 */
	public void setSelected(boolean selected)
	{
		this.selected = selected;
	}

	/**
	 * Add the size of video.
	 * 
	 */
	public void addSize(long size)
	{
		// Adds to the running total; it does not replace it.
		this.size += size;
	}
	
	/**
	 * inc video count.
	 */
	public void incrementVideoCount()
	{
		this.videoCount++;
	}
}
